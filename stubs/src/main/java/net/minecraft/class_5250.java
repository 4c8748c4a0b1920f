package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's mutable text: a literal with a style and appended texts. */
public class class_5250 implements class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String text) {
        this.text = text;
    }

    /** Appends a text. */
    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Sets the style. */
    public class_5250 method_27696(class_2583 style) {
        this.style = style;
        return this;
    }

    /** Takes a formatting's colour. */
    public class_5250 method_27692(class_124 formatting) {
        return method_27696(style.method_27703(class_5251.method_27717(formatting.color)));
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(text).method_27696(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }
}
