package com.daltetro.tier;

import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2561;

/**
 * One glyph a game mode, shown before its tier.
 */
public class GamemodeIcons {
    private static final Map<String, String> ICONS = Map.of(
            "vanilla", "◆",
            "sword", "⚔",
            "axe", "⚒",
            "uhc", "♥",
            "pot", "⚗",
            "nethop", "☄",
            "smp", "⌂",
            "mace", "⚓"
    );
    private static final String FALLBACK = "•";

    /**
     * The icon for a game mode, case-insensitive; any other or a null mode gets the fallback glyph.
     */
    public static class_2561 getIconComponent(String gamemode) {
        String icon = gamemode == null ? FALLBACK : ICONS.getOrDefault(gamemode.toLowerCase(Locale.ROOT), FALLBACK);
        return class_2561.method_43470(icon);
    }
}
