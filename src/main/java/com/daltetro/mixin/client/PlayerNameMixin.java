/*
 * Hooks the return of getDisplayName on class_1657. When tiers are enabled and the cache holds a
 * best tier for the player, it returns a new name made of that gamemode's icon, the tier label and
 * a separator, followed by the original name. The player's name is read from its GameProfile by
 * reflection, trying several accessors in turn. Every failed check, and any thrown error, leaves
 * the original name as it was.
 */
package com.daltetro.mixin.client;

import com.daltetro.UltratiertaggerClient;
import com.daltetro.network.TierCache;
import com.daltetro.tier.GamemodeIcons;
import com.daltetro.tier.TierData;
import com.mojang.authlib.GameProfile;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1657.class)
public class PlayerNameMixin {
    
    /**
     * require = 0 lets the mixin load even when no target method matches, in which case nothing is
     * injected; hooking at RETURN gives access to the finished name.
     */
    @Inject(at = @At("RETURN"), method = "getDisplayName", cancellable = true, require = 0)
    private void ultratiertagger$modifyName(CallbackInfoReturnable<class_2561> cir) {
        try {
            if (cir.getReturnValue() == null) return;
            if (!UltratiertaggerClient.areTiersEnabled()) return;

            TierCache cache = UltratiertaggerClient.getTierCache();
            if (cache == null) return;

            // The cast goes through Object because the mixin class is not declared as a
            // class_1657; at runtime this is the target instance.
            class_1657 player = (class_1657) (Object) this;

            // Try multiple ways to get the name
            String username = getGameProfileName(player.method_7334());
            if (username == null) return;

            TierData bestTier = cache.getBestTier(username);
            if (bestTier == null) return;

            int color = getTierColor(bestTier.getTier());
            class_2583 tierStyle = class_2583.field_24360.method_27703(class_5251.method_27717(color));

            // Example: a best tier of "HT2" builds the icon, then " HT2" in its tier style, then "
            // | " styled with 0x888888, and the original name is appended after it.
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

            // Replacing the return value needs cancellable = true on the injection; the original
            // text is kept by appending it after the prefix.
            cir.setReturnValue(
                    prefix.method_10852(cir.getReturnValue())
            );
        } catch (Throwable ignored) {
            // Safe fallback - do nothing on errors
        }
    }

    /**
     * Tries getName, then name, then the string form of getId, moving on only when the previous
     * reflective call throws. It returns null when all three fail, and a null profile makes every
     * call fail. With the id fallback, the cache is queried with id text instead of a username.
     */
    private static String getGameProfileName(GameProfile profile) {
        try {
            return (String) GameProfile.class.getMethod("getName").invoke(profile);
        } catch (Exception e) {
            try {
                return (String) GameProfile.class.getMethod("name").invoke(profile);
            } catch (Exception e2) {
                try {
                    Object uuid = GameProfile.class.getMethod("getId").invoke(profile);
                    return uuid != null ? uuid.toString() : null;
                } catch (Exception e3) {
                    return null;
                }
            }
        }
    }

    /**
     * Same table as TierCommand.getTierColor and PlayerTabOverlayMixin.getTierColor, so all three
     * must change together; a null tier throws here and the handler above swallows it.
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
