// Replacement for Mojang's Brigadier library, written from Overrun's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Parses the line word by word down the tree and runs the command of the node it ends on. A
     * node whose requirement the source fails is treated as absent.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        // Splitting on runs of spaces accepts repeated spaces, which real Brigadier rejects.
        for (String word : input.trim().split(" +")) {
            node = parseWord(node, word, context, input);
        }
        if (node.getCommand() == null) throw unknown(input);
        return node.getCommand().run(context);
    }

    private CommandNode<S> parseWord(CommandNode<S> node, String word, CommandContext<S> context, String input)
            throws CommandSyntaxException {
        CommandSyntaxException argumentError = null;
        // Takes the first usable child in insertion order, while real Brigadier tries a matching
        // literal before any argument node.
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(context.getSource())) continue;
            if (child.getType() == null) {
                if (child.getName().equals(word)) return child;
                continue;
            }
            try {
                context.putArgument(child.getName(), child.getType().parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                argumentError = e;
            }
        }
        if (argumentError != null) throw argumentError;
        throw unknown(input);
    }

    private static CommandSyntaxException unknown(String input) {
        return new CommandSyntaxException("Unknown or incomplete command: " + input);
    }
}
