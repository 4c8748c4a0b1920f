package net.minecraft;

/** Stand-in for Minecraft's chat formatting: green, red, dark grey, white and grey. */
public enum class_124 {
    field_1060(0x55FF55),
    field_1061(0xFF5555),
    field_1063(0x555555),
    field_1068(0xFFFFFF),
    field_1080(0xAAAAAA);

    final int color;

    class_124(int color) {
        this.color = color;
    }
}
