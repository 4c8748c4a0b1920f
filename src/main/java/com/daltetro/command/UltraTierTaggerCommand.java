/*
 * Registers /ultratiertagger with on and off subcommands, which set the global flag in
 * UltratiertaggerClient and confirm the new state in chat. The name mixins check that flag on
 * every call, so the change shows on the next name they handle, and the tier cache itself is left
 * as it is.
 */
package com.daltetro.command;

import com.daltetro.UltratiertaggerClient;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class UltraTierTaggerCommand {

    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        // The bare literal has no executes, so /ultratiertagger without on or off is rejected as
        // incomplete.
        dispatcher.register(
                ClientCommandManager.literal("ultratiertagger")
                        .then(
                                ClientCommandManager.literal("on")
                                        .executes(ctx -> {
                                            return toggleTiers(ctx.getSource(), true);
                                        })
                        )
                        .then(
                                ClientCommandManager.literal("off")
                                        .executes(ctx -> {
                                            return toggleTiers(ctx.getSource(), false);
                                        })
                        )
        );
    }

    /**
     * Sets the flag whatever its current value, so sending "on" twice just repeats the message; it
     * always returns 1 as the success count.
     */
    private static int toggleTiers(FabricClientCommandSource source, boolean enable) {
        UltratiertaggerClient.setTiersEnabled(enable);
        source.sendFeedback(
                class_2561.method_43470("UltraTierTagger is now ")
                        .method_10852(class_2561.method_43470(enable ? "ON" : "OFF")
                                .method_27692(enable ? class_124.field_1060 : class_124.field_1061))
        );
        return 1;
    }
}
