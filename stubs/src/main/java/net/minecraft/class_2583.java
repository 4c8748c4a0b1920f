package net.minecraft;

/** Stand-in for Minecraft's text style: only its colour. */
public record class_2583(class_5251 color) {
    /** The empty style. */
    public static final class_2583 field_24360 = new class_2583(null);

    /** This style with another colour. */
    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color);
    }
}
