// Stand-in for Brigadier's CommandContext (with its CommandContextBuilder): the source and parsed
// arguments a command runs with, filled in by the dispatcher while it parses.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandContext<S> {
    /** A matched node and the [start, end) span of the input it matched. */
    public record ParsedNode<S>(CommandNode<S> node, int start, int end) {
    }

    private final S source;
    private final CommandNode<S> rootNode;
    private final int start;
    private final Map<String, Object> arguments;
    private final List<ParsedNode<S>> nodes;
    private Command<S> command;
    private CommandContext<S> child;

    /** An empty context for parsing the children of {@code rootNode} from {@code start} on. */
    public CommandContext(S source, CommandNode<S> rootNode, int start) {
        this(source, rootNode, start, new HashMap<>(), new ArrayList<>(), null, null);
    }

    private CommandContext(S source, CommandNode<S> rootNode, int start, Map<String, Object> arguments,
            List<ParsedNode<S>> nodes, Command<S> command, CommandContext<S> child) {
        this.source = source;
        this.rootNode = rootNode;
        this.start = start;
        this.arguments = arguments;
        this.nodes = nodes;
        this.command = command;
        this.child = child;
    }

    public CommandContext<S> copy() {
        return new CommandContext<>(source, rootNode, start, new HashMap<>(arguments), new ArrayList<>(nodes),
                command, child);
    }

    /** A copy with another source of the same type. */
    public CommandContext<S> copyFor(S source) {
        // The copy shares this context's arguments map and node list, so withArgument or withNode
        // on either one changes both, whereas Brigadier's CommandContext is immutable.
        return new CommandContext<>(source, rootNode, start, arguments, nodes, command, child);
    }

    public S getSource() {
        return source;
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        if (!arguments.containsKey(name)) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        // A value of the wrong type, or a primitive class such as int.class, gives a
        // ClassCastException here, where Brigadier throws IllegalArgumentException.
        return clazz.cast(arguments.get(name));
    }

    public void withArgument(String name, Object value) {
        arguments.put(name, value);
    }

    public void withNode(CommandNode<S> node, int start, int end) {
        nodes.add(new ParsedNode<>(node, start, end));
    }

    public List<ParsedNode<S>> getNodes() {
        return nodes;
    }

    public CommandNode<S> getRootNode() {
        return rootNode;
    }

    public int getStart() {
        return start;
    }

    public Command<S> getCommand() {
        return command;
    }

    public void withCommand(Command<S> command) {
        this.command = command;
    }

    /** The context of the input after a redirect, parsed against the redirect's target. */
    public CommandContext<S> getChild() {
        return child;
    }

    public void withChild(CommandContext<S> child) {
        this.child = child;
    }
}
