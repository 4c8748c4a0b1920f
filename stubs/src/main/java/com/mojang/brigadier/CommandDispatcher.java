package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brigadier's CommandDispatcher: walks the tree one space-separated word at a time
 * and runs the command of the node the input ends on.
 */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S>> nodes = roots;
        ArgumentBuilder<S> node = null;
        for (String word : input.split(" ", -1)) {
            // Takes the first fitting child in registration order; Brigadier prefers a literal
            // child whose name matches over any argument child.
            node = nodes.stream().filter(child -> child.type != null || child.name.equals(word)).findFirst().orElse(null);
            if (node == null) {
                break;
            }
            if (node.type != null) {
                arguments.put(node.name, node.type.parse(word));
            }
            nodes = node.children;
        }
        if (node == null || node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
