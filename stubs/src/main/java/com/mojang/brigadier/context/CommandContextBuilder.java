// Stand-in for Brigadier's CommandContextBuilder: the mutable context filled in while a command is parsed.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.RedirectModifier;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
    private final List<ParsedCommandNode<S>> nodes = new ArrayList<>();
    private final CommandDispatcher<S> dispatcher;
    private final CommandNode<S> rootNode;
    private S source;
    private Command<S> command;
    private CommandContextBuilder<S> child;
    private StringRange range;
    private RedirectModifier<S> modifier;
    private boolean forks;

    public CommandContextBuilder(CommandDispatcher<S> dispatcher, S source, CommandNode<S> rootNode, int start) {
        this.dispatcher = dispatcher;
        this.source = source;
        this.rootNode = rootNode;
        this.range = StringRange.at(start);
    }

    public CommandContextBuilder<S> withSource(S source) {
        this.source = source;
        return this;
    }

    public S getSource() {
        return source;
    }

    public CommandNode<S> getRootNode() {
        return rootNode;
    }

    public CommandContextBuilder<S> withArgument(String name, ParsedArgument<S, ?> argument) {
        arguments.put(name, argument);
        return this;
    }

    public Map<String, ParsedArgument<S, ?>> getArguments() {
        return arguments;
    }

    public CommandContextBuilder<S> withCommand(Command<S> command) {
        this.command = command;
        return this;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** Records a matched node; its redirect modifier and fork flag become this context's. */
    public CommandContextBuilder<S> withNode(CommandNode<S> node, StringRange range) {
        nodes.add(new ParsedCommandNode<>(node, range));
        this.range = StringRange.encompassing(this.range, range);
        this.modifier = node.getRedirectModifier();
        this.forks = node.isFork();
        return this;
    }

    public List<ParsedCommandNode<S>> getNodes() {
        return nodes;
    }

    public CommandContextBuilder<S> withChild(CommandContextBuilder<S> child) {
        this.child = child;
        return this;
    }

    public CommandContextBuilder<S> getChild() {
        return child;
    }

    public CommandContextBuilder<S> getLastChild() {
        CommandContextBuilder<S> result = this;
        while (result.getChild() != null) {
            result = result.getChild();
        }
        return result;
    }

    public StringRange getRange() {
        return range;
    }

    public CommandDispatcher<S> getDispatcher() {
        return dispatcher;
    }

    public RedirectModifier<S> getRedirectModifier() {
        return modifier;
    }

    public boolean isForked() {
        return forks;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(dispatcher, source, rootNode, range.getStart());
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        copy.command = command;
        copy.child = child;
        copy.range = range;
        copy.modifier = modifier;
        copy.forks = forks;
        return copy;
    }

    public CommandContext<S> build(String input) {
        return new CommandContext<>(source, input, new LinkedHashMap<>(arguments), command, rootNode,
                List.copyOf(nodes), range, child == null ? null : child.build(input), modifier, forks);
    }

    /**
     * Finds the node whose children complete the token under {@code cursor}, and where that token starts.
     * Follows redirects: into the child context when the cursor lies past the redirecting node, or
     * to the redirect target when the token after a redirecting node has not been started yet.
     */
    public SuggestionContext<S> findSuggestionContext(int cursor) {
        if (child != null && cursor >= child.range.getStart()) {
            return child.findSuggestionContext(cursor);
        }
        CommandNode<S> parent = rootNode;
        int start = range.getStart();
        for (ParsedCommandNode<S> parsed : nodes) {
            StringRange nodeRange = parsed.getRange();
            if (nodeRange.getStart() <= cursor && cursor <= nodeRange.getEnd()) {
                return new SuggestionContext<>(parent, nodeRange.getStart());
            }
            if (nodeRange.getEnd() < cursor) {
                CommandNode<S> node = parsed.getNode();
                parent = node.getRedirect() != null ? node.getRedirect() : node;
                start = Math.min(nodeRange.getEnd() + 1, cursor);
            }
        }
        return new SuggestionContext<>(parent, start);
    }
}
