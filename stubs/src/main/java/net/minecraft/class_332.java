package net.minecraft;

/** Stand-in for Minecraft's draw context: prints each string it is asked to draw. */
public class class_332 {
    /** Draws a string at x, y in an RGB colour. */
    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        System.out.printf("draw x=%d y=%d #%06X %s%n", x, y, color, text);
    }
}
