package net.minecraft;

/** Stand-in for Minecraft's text component (Text). */
public interface class_2561 {
    /** Literal text. */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** A mutable copy. */
    class_5250 method_27661();

    /** The plain string of this text and all appended to it. */
    String getString();
}
