package net.minecraft;

/** Stand-in for Minecraft's title screen; it draws nothing of its own. */
public class class_442 {
    /** The screen's height. */
    public int field_22790;

    public void render(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
