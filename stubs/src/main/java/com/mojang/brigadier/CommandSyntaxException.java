package com.mojang.brigadier;

/** Stand-in for Brigadier's CommandSyntaxException: the input does not fit the command tree. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
