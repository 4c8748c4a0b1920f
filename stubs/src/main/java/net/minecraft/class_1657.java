package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's player; method_7334 gives its game profile. */
public record class_1657(GameProfile method_7334) {
    public class_2561 getDisplayName() {
        return class_2561.method_43470(method_7334.getName());
    }
}
