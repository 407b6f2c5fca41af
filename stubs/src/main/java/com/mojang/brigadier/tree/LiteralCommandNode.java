// Stand-in for Brigadier's LiteralCommandNode: a node matching one fixed word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, ArgumentBuilder<S, ?> builder) {
        super(literal, builder);
    }

    /** True when the reader is at this literal followed by a space or the end of input. */
    public boolean matches(StringReader reader) {
        String input = reader.getString();
        int end = reader.getCursor() + getName().length();
        return input.startsWith(getName(), reader.getCursor()) && (end == input.length() || input.charAt(end) == ' ');
    }

    // The dispatcher parses a literal only where it matches.
    @Override
    public void parse(StringReader reader, CommandContext<S> context) {
        int start = reader.getCursor();
        // This stub does not check the match: Brigadier throws a syntax error when the literal is
        // not there, but here the cursor always moves past the name.
        reader.setCursor(start + getName().length());
        context.withNode(this, start, reader.getCursor());
    }

    @Override
    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        if (getName().toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
            builder.suggest(getName());
        }
        return builder.buildFuture();
    }
}
