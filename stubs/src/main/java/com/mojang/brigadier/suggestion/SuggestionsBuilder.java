// Stand-in for Brigadier's SuggestionsBuilder: collects completions for the input from start on.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.remaining = input.substring(start);
    }

    public String getRemainingLowerCase() {
        return remaining.toLowerCase(Locale.ROOT);
    }

    /** Suggests {@code text} for the rest of the input; ignored when it equals what is already typed. */
    public SuggestionsBuilder suggest(String text) {
        if (!text.equals(remaining)) {
            result.add(new Suggestion(text));
        }
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        // The suggestions keep their insertion order and any duplicates, whereas Brigadier sorts
        // them and drops duplicates.
        return CompletableFuture.completedFuture(new Suggestions(result));
    }
}
