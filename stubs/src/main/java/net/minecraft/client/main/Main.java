package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.CommandSyntaxException;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.*;

/**
 * Stand-in for Minecraft itself: fires the client command event, renders the title screen once,
 * then reads standard input: "/..." runs a client command (its feedback printed as chat lines),
 * "player NAME" prints that player's name tag and tab-list name; the end of input quits.
 */
public class Main implements FabricClientCommandSource {
    @Override
    public void sendFeedback(class_2561 message) {
        System.out.println("[chat] " + message.getString());
    }

    @Override
    public class_310 getClient() {
        return class_310.method_1551();
    }

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        class_310 client = class_310.method_1551();
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoke(listener -> listener.register(dispatcher, new class_7157() { }));

        class_442 titleScreen = new class_442();
        titleScreen.field_22790 = 240;
        titleScreen.render(new class_332(), 0, 0, 0);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            runPendingWork(client);
            if (line.startsWith("/")) {
                try {
                    dispatcher.execute(line.substring(1), new Main());
                } catch (CommandSyntaxException e) {
                    System.out.println("[chat] " + e.getMessage());
                }
            } else if (line.startsWith("player ")) {
                String name = line.substring(7);
                GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
                System.out.println("name tag: " + new class_1657(profile).getDisplayName().getString());
                System.out.println("tab list: " + new class_355().getNameForDisplay(new class_640(profile)).getString());
            }
        }
        runPendingWork(client);
    }

    /**
     * Lets background work finish (5 s at most) and runs what it handed to the client thread, so
     * that piped input prints what typed input would.
     */
    private static void runPendingWork(class_310 client) {
        ForkJoinPool.commonPool().awaitQuiescence(5, TimeUnit.SECONDS);
        client.runTasks();
    }
}
