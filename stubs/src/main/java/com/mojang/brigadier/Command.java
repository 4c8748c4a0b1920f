package com.mojang.brigadier;

/** Stand-in for Brigadier's Command: what a command node runs. */
@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
