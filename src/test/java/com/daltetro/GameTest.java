/*
 * Runs the game once over a scripted session against a local tiers server, and lets each test
 * search the captured output for a run of consecutive lines. The first player line comes before
 * any lookup, so its name is plain, and later lines see the finished fetch.
 */
package com.daltetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.SupabaseServer;

/**
 * The jobs, through the stand-in launcher and game; an unmatched mixin target fails the start.
 */
class GameTest {
    private static HttpServer server;
    private static String out;

    @BeforeAll
    static void play(@TempDir Path dir) throws Exception {
        // Port 0 lets the system pick a free port, which play reads back from the server's
        // address.
        server = SupabaseServer.start(0, "key", Files.writeString(dir.resolve("tiers.json"),
                "[{username:Steve,gamemode:sword,tier:LT2},{username:Steve,gamemode:uhc,tier:HT2},"
                        + "{username:Steve,gamemode:vanilla,tier:HT3},{username:Steve,gamemode:pot,tier:null},"
                        + "{username:Alex,gamemode:axe,tier:''}]"));
        out = play("key", "player Steve", "/ultratiers Steve", "/ultratiers Alex", "/ultratiers Nobody",
                "player Steve", "/ultratiertagger off", "player Steve", "/ultratiertagger on", "player Steve",
                "/ultratiertagger");
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    private static String play(String key, String... lines) throws Exception {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dmixin.debug.countInjections=true",
                "-Dultratiertagger.supabaseUrl=http://127.0.0.1:" + server.getAddress().getPort(),
                "-Dultratiertagger.supabaseKey=" + key, "standin.Launcher").redirectErrorStream(true).start();
        game.getOutputStream().write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        // Closing stdin ends the game's read loop, so the process exits and waitFor returns.
        game.getOutputStream().close();
        // Reads until the process closes its output, before waitFor, so a full pipe cannot stall
        // the game.
        String printed = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), printed);
        return printed;
    }

    private static void assertShows(String... lines) {
        // Lines must appear together and in this order, since they are matched as one joined
        // string.
        assertTrue(out.contains(String.join("\n", lines)), out);
    }

    @Test
    void start() {
        assertShows("INFO ultratiertagger - Ultra TierTagger initialized");
    }

    @Test
    void titleScreen() {
        // The game sets the title screen's height to 240, so these rows sit 20 and 10 pixels above
        // its bottom.
        assertShows("draw x=2 y=220 #FFFFFF UltraTierTagger by UltraTiers", "draw x=2 y=230 #888888 UltraTiers");
    }

    @Test
    void tierCommand() throws Exception {
        // The expected rows keep the file's order (LT2 before HT2) and leave out pot, whose tier
        // is null; Alex's only row has an empty tier, so he is unranked, not unknown.
        assertShows("[chat] Looking up tiers for Steve...", "[chat] ━━━ Steve's Tiers ━━━", "[chat]  ▸ ⚔ sword → LT2",
                "[chat]  ▸ ♥ uhc → HT2", "[chat]  ▸ ◆ vanilla → HT3", "[chat] ━━━━━━━━━━━━━━━━━━━━━",
                "[chat] Looking up tiers for Alex...", "[chat] ✗ Alex isn't ranked.",
                "[chat] Looking up tiers for Nobody...", "[chat] ✗ User not found.");
        // A refused key fails the lookup, and the failed fetch leaves the name plain.
        String refused = play("wrong", "/ultratiers Steve", "player Steve", "player Steve");
        // endsWith looks at the last player line, printed after the failed fetch finished: the
        // cache keeps the null it gave, so the name stays plain.
        assertTrue(refused.contains("[chat] ✗ Failed to fetch tiers.") && refused.endsWith("name tag: Steve\ntab list: Steve\n"), refused);
    }

    @Test
    void nameTag() {
        // No prefix while the lookup is pending.
        assertShows("UltraTiers", "name tag: Steve");
        // Of Steve's HT2 (index 2), LT2 (3) and HT3 (4) in the tier order, HT2 ranks best, so
        // uhc's heart leads.
        assertShows("[chat] ✗ User not found.", "name tag: ♥ HT2 | Steve");
    }

    @Test
    void tabList() {
        assertShows("name tag: ♥ HT2 | Steve", "tab list: ♥ HT2 | Steve");
    }

    @Test
    void toggle() {
        assertShows("[chat] UltraTierTagger is now OFF", "name tag: Steve", "tab list: Steve",
                "[chat] UltraTierTagger is now ON", "name tag: ♥ HT2 | Steve", "tab list: ♥ HT2 | Steve",
                "[chat] Unknown or incomplete command: ultratiertagger");
    }
}
