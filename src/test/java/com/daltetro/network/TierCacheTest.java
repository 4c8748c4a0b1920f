/*
 * Checks name encoding, the choice of best tier and a refused key against a local server.
 */
package com.daltetro.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.daltetro.tier.TierData;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.SupabaseServer;

class TierCacheTest {
    @Test
    void rules(@TempDir Path dir) throws Exception {
        HttpServer server = SupabaseServer.start(0, "key", Files.writeString(dir.resolve("tiers.json"),
                "[{username:'a+b',tier:XX},{username:'a+b',tier:' '},{username:'a+b',tier:LT5}]"));
        // These are set before the client is built, since SupabaseClient reads both properties
        // into its fields at construction.
        System.setProperty("ultratiertagger.supabaseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        System.setProperty("ultratiertagger.supabaseKey", "key");
        TierCache cache = new TierCache(new SupabaseClient());
        // The name goes encoded: a bare + would reach the server as a space.
        assertEquals(3, cache.getClient().fetchTiers("a+b").size());

        // Blank tiers are not ranked; tiers outside HT1..LT5 come after LT5.
        assertNull(cache.getBestTier("a+b"));
        TierData best = null;
        // Polls up to 100 times, 50 ms apart, so the fetch gets about 5 s.
        for (int i = 0; best == null && i < 100; i++) {
            Thread.sleep(50);
            best = cache.getBestTier("a+b");
        }
        // XX is not in the order, so rank gives it 10; LT5 gets 9 and ' ' is dropped as blank,
        // leaving LT5 as the minimum.
        assertEquals("LT5", best.getTier());

        // Only clients built after this see the new key; the cache's client keeps its own.
        System.setProperty("ultratiertagger.supabaseKey", "wrong");
        assertThrows(IOException.class, () -> new SupabaseClient().fetchTiers("a+b"));
        server.stop(0);
    }
}
