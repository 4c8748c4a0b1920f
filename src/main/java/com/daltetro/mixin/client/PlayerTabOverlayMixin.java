/*
 * Hooks the return of getNameForDisplay on class_355 and prefixes the text produced for the given
 * class_640 entry with the best cached tier. The prefix is built the same way as in
 * PlayerNameMixin: icon, tier label, then a " | " separator. The username comes from the entry's
 * GameProfile by reflection. Disabled tiers, a missing cache, an unknown name or no best tier
 * leave the text unchanged, and every error is swallowed.
 */
package com.daltetro.mixin.client;

import com.daltetro.UltratiertaggerClient;
import com.daltetro.network.TierCache;
import com.daltetro.tier.GamemodeIcons;
import com.daltetro.tier.TierData;
import com.mojang.authlib.GameProfile;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_355;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public class PlayerTabOverlayMixin {
    
    /**
     * require = 0 tolerates a missing target method, so the hook is simply not installed rather
     * than failing the mixin; the playerInfo parameter mirrors the target's argument.
     */
    @Inject(at = @At("RETURN"), method = "getNameForDisplay", cancellable = true, require = 0)
    private void ultratiertagger$modifyDisplayName(class_640 playerInfo, CallbackInfoReturnable<class_2561> cir) {
        try {
            if (cir.getReturnValue() == null) return;
            if (!UltratiertaggerClient.areTiersEnabled()) return;

            TierCache cache = UltratiertaggerClient.getTierCache();
            if (cache == null) return;

            // Get GameProfile and try different method names
            String username = null;
            // getGameProfileName already catches its own reflective failures, so this try mainly
            // covers an exception thrown by method_2966; in that case the method returns without a
            // prefix.
            try {
                GameProfile profile = playerInfo.method_2966();
                // Try getName first
                username = getGameProfileName(profile);
            } catch (Exception e) {
                return; // Can't get name, skip
            }

            if (username == null) return;

            TierData bestTier = cache.getBestTier(username);
            if (bestTier == null) return;

            // Example: a best tier of "LT1" shares its value with "HT1", while an unlisted label
            // falls to 0x888888, the same value the separator uses.
            int color = getTierColor(bestTier.getTier());
            class_2583 tierStyle = class_2583.field_24360.method_27703(class_5251.method_27717(color));

            class_5250 prefix = GamemodeIcons.getIconComponent(bestTier.getGamemode())
                .method_27661()
                .method_10852(
                        class_2561.method_43470(" " + bestTier.getTier())
                                .method_27696(tierStyle)
                )
                .method_10852(
                        class_2561.method_43470(" | ")
                                .method_27696(class_2583.field_24360.method_27703(class_5251.method_27717(0x888888)))
                );

            // The original text, with whatever styling the target gave it, is appended after the
            // prefix instead of being rebuilt.
            cir.setReturnValue(
                    prefix.method_10852(cir.getReturnValue())
            );
        } catch (Throwable ignored) {
            // Safe fallback - do nothing on any errors
        }
    }

    /**
     * Tries getName, then name, then the string of getId, moving on only when the previous
     * reflective call throws, and returns null once all three fail. A null profile makes every
     * call throw, so the result is null and the name is left alone.
     */
    private static String getGameProfileName(GameProfile profile) {
        // Try different method names for GameProfile
        try {
            return (String) GameProfile.class.getMethod("getName").invoke(profile);
        } catch (Exception e) {
            try {
                return (String) GameProfile.class.getMethod("name").invoke(profile);
            } catch (Exception e2) {
                try {
                    // Fall back to UUID.toString
                    Object uuid = GameProfile.class.getMethod("getId").invoke(profile);
                    return uuid != null ? uuid.toString() : null;
                } catch (Exception e3) {
                    return null;
                }
            }
        }
    }

    /**
     * Same table as TierCommand.getTierColor and PlayerNameMixin.getTierColor, so all three must
     * change together.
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
