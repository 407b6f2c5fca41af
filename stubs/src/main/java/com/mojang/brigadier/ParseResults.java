// Stand-in for Brigadier's ParseResults: the outcome of CommandDispatcher.parse, ready to execute or complete.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final StringReader reader;
    private final List<CommandSyntaxException> exceptions;

    public ParseResults(CommandContext<S> context, StringReader reader, List<CommandSyntaxException> exceptions) {
        this.context = context;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    public CommandContext<S> getContext() {
        return context;
    }

    /** A reader over the whole command text, its cursor where parsing stopped. */
    public StringReader getReader() {
        return reader;
    }

    /** Errors of the children that failed to parse where parsing stopped. */
    public List<CommandSyntaxException> getExceptions() {
        return exceptions;
    }
}
