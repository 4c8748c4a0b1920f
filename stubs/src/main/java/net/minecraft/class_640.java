package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's tab-list entry; method_2966 gives its game profile. */
public record class_640(GameProfile method_2966) {
}
