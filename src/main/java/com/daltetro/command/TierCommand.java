/*
 * Registers the client command /ultratiers <username>, which prints a "looking up" line, fetches
 * that player's tiers through the cache's Supabase client on a background thread, and then moves
 * back to the client thread to print the result. The handler returns straight away, so the result
 * or a failure arrives later as separate feedback lines. displayResult chooses between a not-found
 * line, a not-ranked line and a framed list of ranked gamemodes, and getTierColor picks the style
 * for each tier label.
 */
package com.daltetro.command;

import com.daltetro.UltratiertaggerClient;
import com.daltetro.network.SupabaseClient;
import com.daltetro.tier.GamemodeIcons;
import com.daltetro.tier.TierData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_7157;

@Environment(EnvType.CLIENT)
public class TierCommand {

    /**
     * StringArgumentType.word() stops at whitespace, so a single name is taken; a bare /ultratiers
     * has no executes of its own and is rejected by the dispatcher as incomplete.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher, 
                               class_7157 registryAccess) {
        dispatcher.register(
                ClientCommandManager.literal("ultratiers")
                        .then(
                                ClientCommandManager.argument("username", StringArgumentType.word())
                                        .executes(ctx -> {
                                            String username = StringArgumentType.getString(ctx, "username");
                                            FabricClientCommandSource source = ctx.getSource();

                                            source.sendFeedback(
                                                    class_2561.method_43470("Looking up tiers for ")
                                                            .method_27692(class_124.field_1080)
                                                            .method_10852(class_2561.method_43470(username)
                                                                    .method_27692(class_124.field_1068))
                                                            .method_10852(class_2561.method_43470("...")
                                                                    .method_27692(class_124.field_1080))
                                            );

                                            // The lookup line has already gone out, so the user
                                            // sees it followed by this error; returning 1 still
                                            // counts the command as handled.
                                            if (UltratiertaggerClient.getTierCache() == null) {
                                                source.sendFeedback(
                                                        class_2561.method_43470("✗ Tier system not ready.")
                                                                .method_27692(class_124.field_1061)
                                                );
                                                return 1;
                                            }

                                            // runAsync without an executor runs on the common
                                            // ForkJoin pool, so the network fetch keeps off the
                                            // client thread while the handler returns immediately.
                                            CompletableFuture.runAsync(() -> {
                                                try {
                                                    SupabaseClient client = UltratiertaggerClient.getTierCache().getClient();
                                                    // Calls the cache's client directly rather than a
                                                    // TierCache lookup, so this command does not read
                                                    // tiers from the cache.
                                                    List<TierData> tiers = client.fetchTiers(username);

                                                    if (source.getClient() != null) {
                                                        // Output is queued through the client's execute so
                                                        // feedback is sent from the client thread, not from
                                                        // the pool thread.
                                                        source.getClient().execute(() -> {
                                                            displayResult(source, username, tiers);
                                                        });
                                                    }
                                                } catch (Throwable e) {
                                                    // Catches anything thrown by the fetch or while
                                                    // scheduling the display, and reports only a generic
                                                    // failure; the exception itself is neither logged
                                                    // nor shown.
                                                    if (source.getClient() != null) {
                                                        source.getClient().execute(() -> {
                                                            source.sendFeedback(
                                                                    class_2561.method_43470("✗ Failed to fetch tiers.")
                                                                            .method_27692(class_124.field_1061)
                                                            );
                                                        });
                                                    }
                                                }
                                            });

                                            // Returned before the fetch finishes, so the
                                            // dispatcher reports success even if the lookup later
                                            // fails.
                                            return 1;
                                        })
                        )
        );
    }

    /**
     * Runs on the client thread. Example: a null or empty list prints "User not found."; a list
     * where no entry passes isRanked prints "<name> isn't ranked."; otherwise it prints a header,
     * one line per ranked entry in list order, and a footer.
     */
    private static void displayResult(FabricClientCommandSource source, String username, List<TierData> tiers) {
        if (tiers == null || tiers.isEmpty()) {
            source.sendFeedback(
                    class_2561.method_43470("✗ ")
                            .method_27692(class_124.field_1061)
                            .method_10852(class_2561.method_43470("User not found.")
                                    .method_27692(class_124.field_1080))
            );
            return;
        }

        // Keeps the fetched order; the result of toList() cannot be modified.
        List<TierData> ranked = tiers.stream().filter(TierData::isRanked).toList();

        if (ranked.isEmpty()) {
            source.sendFeedback(
                    class_2561.method_43470("✗ ")
                            .method_27692(class_124.field_1061)
                            .method_10852(class_2561.method_43470(username)
                                    .method_27692(class_124.field_1068))
                            .method_10852(class_2561.method_43470(" isn't ranked.")
                                    .method_27692(class_124.field_1080))
            );
            return;
        }

        // Header
        class_5250 header = class_2561.method_43470("━━━ ")
                .method_27692(class_124.field_1063)
                .method_10852(class_2561.method_43470(username)
                        .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("'s Tiers")
                        .method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(" ━━━")
                        .method_27692(class_124.field_1063));
        source.sendFeedback(header);

        // Tiers
        for (TierData tier : ranked) {
            // The color is chosen per line from that entry's tier string, so for example "HT3" and
            // "LT3" lines get the same value.
            int color = getTierColor(tier.getTier());
            class_5250 tierLine = class_2561.method_43470(" ▸ ")
                    .method_27692(class_124.field_1063)
                    .method_10852(GamemodeIcons.getIconComponent(tier.getGamemode()).method_27661())
                    .method_10852(class_2561.method_43470(" " + tier.getGamemode())
                            .method_27692(class_124.field_1068))
                    .method_10852(class_2561.method_43470(" → ")
                            .method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43470(tier.getTier())
                            .method_27696(class_2583.field_24360.method_27703(class_5251.method_27717(color))));
            source.sendFeedback(tierLine);
        }

        // Footer
        source.sendFeedback(
                class_2561.method_43470("━━━━━━━━━━━━━━━━━━━━━")
                        .method_27692(class_124.field_1063)
        );
    }

    /**
     * Gives the HT and LT variants of each of the five levels one shared value; any other string,
     * such as "HT6", falls to 0x888888. A null tier makes the switch throw NullPointerException.
     * The same table appears in both name mixins, so they must change together.
     */
    private static int getTierColor(String tier) {
        return switch (tier) {
            case "HT1", "LT1" -> 0xD97706;
            case "HT2", "LT2" -> 0x9CA3AF;
            case "HT3", "LT3" -> 0x92472F;
            case "HT4", "LT4" -> 0x6B7280;
            case "HT5", "LT5" -> 0x78654D;
            default -> 0x888888;
        };
    }
}
