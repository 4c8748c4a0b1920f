/*
 * After the render method of class_442 finishes, draws two lines of branding text at x 2: the
 * first 20 units above field_22790 and the second 10 units below the first, each with its own
 * color value. Any failure while drawing is swallowed so that rendering carries on.
 */
package com.daltetro.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public class TitleScreenMixin {
    
    /**
     * TAIL runs after the target's own drawing on every render call, so the text lies on top;
     * require = 0 tolerates a missing target.
     */
    @Inject(at = @At("TAIL"), method = "render", require = 0)
    private void ultratiertagger$renderBranding(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        try {
            class_442 screen = (class_442) (Object) this;
            // Example: with field_22790 at 240, the two lines are drawn at y 220 and y 230.
            int y = screen.field_22790 - 20;

            guiGraphics.method_25303(
                    class_310.method_1551().field_1772,
                    "UltraTierTagger by UltraTiers",
                    2,
                    y,
                    0xFFFFFF
            );

            guiGraphics.method_25303(
                    class_310.method_1551().field_1772,
                    "UltraTiers",
                    2,
                    y + 10,
                    0x888888
            );
        } catch (Throwable ignored) {
            // Safe fallback - don't crash the title screen
        }
    }
}
