/*
 * Client entry point that builds the single tier cache around a Supabase client, registers both
 * client commands when the client command event fires, and keeps a global on/off flag. The name
 * mixins read both the cache and the flag each time they run, and skip adding a prefix while the
 * cache is still null or the flag is off.
 */
package com.daltetro;

import com.daltetro.command.TierCommand;
import com.daltetro.command.UltraTierTaggerCommand;
import com.daltetro.network.SupabaseClient;
import com.daltetro.network.TierCache;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;

@Environment(EnvType.CLIENT)
public class UltratiertaggerClient implements ClientModInitializer {
    /**
     * Null until onInitializeClient runs; every reader in these files checks for null before using
     * it.
     */
    private static TierCache tierCache;
    /**
     * Starts enabled and is changed only through setTiersEnabled, which the on and off subcommands
     * call; it lives only in memory.
     */
    private static boolean tiersEnabled = true;

    @Override
    public void onInitializeClient() {
        // Initialize the tier cache with Supabase client
        SupabaseClient client = new SupabaseClient();
        tierCache = new TierCache(client);

        // Register commands
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            TierCommand.register(dispatcher, registryAccess);
            UltraTierTaggerCommand.register(dispatcher);
        });

        Ultratiertagger.LOGGER.info("Ultra TierTagger initialized");
    }

    public static TierCache getTierCache() {
        return tierCache;
    }

    public static boolean areTiersEnabled() {
        return tiersEnabled;
    }

    public static void setTiersEnabled(boolean enabled) {
        tiersEnabled = enabled;
    }
}
