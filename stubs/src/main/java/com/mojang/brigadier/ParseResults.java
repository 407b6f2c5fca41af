// Stand-in for Brigadier's ParseResults: the outcome of CommandDispatcher.parse, ready to execute or complete.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

public class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    public ParseResults(CommandContextBuilder<S> context, StringReader reader,
            Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.context = context;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    public ParseResults(CommandContextBuilder<S> context) {
        this(context, new StringReader(""), Map.of());
    }

    /** The parsed context; getSource() is the source the command was parsed for. */
    public CommandContextBuilder<S> getContext() {
        return context;
    }

    /** A reader over the whole command text, its cursor where parsing stopped. */
    public StringReader getReader() {
        return reader;
    }

    /** Errors raised by the children that failed to parse at the point where parsing stopped. */
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return exceptions;
    }
}
