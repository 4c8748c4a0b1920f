package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandSyntaxException;

/** Stand-in for Brigadier's ArgumentType: turns one word of input into a value. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
