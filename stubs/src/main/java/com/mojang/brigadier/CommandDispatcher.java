// Stand-in for Brigadier's CommandDispatcher: registers command trees, parses input against them, runs and completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    // A nameless literal; only its children are ever parsed.
    private final CommandNode<S> root = LiteralArgumentBuilder.<S>literal("").build();

    public CommandNode<S> getRoot() {
        return root;
    }

    /**
     * Builds the command and adds it under the root. A root child with the same name is merged with
     * it; the node returned is the one now in the tree.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        // Brigadier returns the newly built node here even when addChild merged it into an
        // existing child; this stub returns the child now in the tree.
        return (LiteralCommandNode<S>) root.getChild(built.getName());
    }

    public ParseResults<S> parse(String command, S source) {
        return parseNodes(root, new StringReader(command), new CommandContext<>(source, root, 0));
    }

    // Tries the usable children of node at the reader's position and keeps the outcome that got furthest.
    // A literal matching the next word is the only candidate; otherwise the argument children are tried.
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader reader, CommandContext<S> context) {
        S source = context.getSource();
        List<CommandSyntaxException> errors = new ArrayList<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : candidates(node, reader, source)) {
            StringReader childReader = new StringReader(reader);
            CommandContext<S> childContext = context.copy();
            try {
                child.parse(childReader, childContext);
                if (childReader.canRead() && childReader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                }
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            } catch (RuntimeException e) {
                errors.add(new CommandSyntaxException("Could not parse command: " + e.getMessage()));
                continue;
            }
            childContext.withCommand(child.getCommand());
            ParseResults<S> result = new ParseResults<>(childContext, childReader, List.of());
            // Brigadier follows a redirect when at least one more character remains, and needs two
            // only for ordinary children; this stub needs two in both cases.
            if (childReader.canRead(2) && child.getRedirect() != null) {
                childReader.skip();
                CommandContext<S> redirected = new CommandContext<>(source, child.getRedirect(), childReader.getCursor());
                ParseResults<S> inner = parseNodes(child.getRedirect(), childReader, redirected);
                childContext.withChild(inner.getContext());
                result = new ParseResults<>(childContext, inner.getReader(), inner.getExceptions());
            } else if (childReader.canRead(2) && !child.getChildren().isEmpty()) {
                childReader.skip();
                result = parseNodes(child, childReader, childContext);
            }
            // Brigadier ranks the candidates by whether any input remains and then by whether they
            // have errors; this stub keeps whichever read furthest.
            if (best == null || result.getReader().getCursor() > best.getReader().getCursor()) {
                best = result;
            }
        }
        return best != null ? best : new ParseResults<>(context, reader, errors);
    }

    private List<CommandNode<S>> candidates(CommandNode<S> node, StringReader reader, S source) {
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child instanceof LiteralCommandNode<S> literal) {
                if (literal.matches(reader)) {
                    return List.of(literal);
                }
            } else {
                arguments.add(child);
            }
        }
        return arguments;
    }

    /**
     * Runs a parsed command. Redirects continue with the sources their modifier gives (the same source
     * when it has none); a forked redirect runs the rest once per source, ignores failures of single
     * branches and returns how many branches succeeded. Otherwise the commands' results are summed.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getReader().canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().get(0);
            }
            throw new CommandSyntaxException(parse.getContext().getNodes().isEmpty()
                    ? "Unknown or incomplete command" : "Incorrect argument for command");
        }
        List<CommandContext<S>> contexts = List.of(parse.getContext());
        boolean forked = false;
        boolean foundCommand = false;
        int result = 0;
        int successfulForks = 0;
        while (!contexts.isEmpty()) {
            List<CommandContext<S>> next = new ArrayList<>();
            for (CommandContext<S> context : contexts) {
                try {
                    if (context.getChild() != null) {
                        List<CommandContext.ParsedNode<S>> nodes = context.getNodes();
                        CommandNode<S> redirecting = nodes.get(nodes.size() - 1).node();
                        forked |= redirecting.isFork();
                        foundCommand = true;
                        if (redirecting.getRedirectModifier() == null) {
                            next.add(context.getChild().copyFor(context.getSource()));
                        } else {
                            for (S source : redirecting.getRedirectModifier().apply(context)) {
                                next.add(context.getChild().copyFor(source));
                            }
                        }
                    } else if (context.getCommand() != null) {
                        foundCommand = true;
                        result += context.getCommand().run(context);
                        successfulForks++;
                    }
                } catch (CommandSyntaxException e) {
                    if (!forked) {
                        throw e;
                    }
                }
            }
            contexts = next;
        }
        if (!foundCommand) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return forked ? successfulForks : result;
    }

    /**
     * Completions for the last token of the input (empty after a trailing space) from the usable
     * children of the node before it, sorted, without duplicates.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getReader().getString();
        CommandContext<S> context = parse.getContext();
        while (context.getChild() != null) {
            context = context.getChild();
        }
        CommandNode<S> parent = context.getRootNode();
        int start = context.getStart();
        for (CommandContext.ParsedNode<S> parsed : context.getNodes()) {
            if (parsed.end() == input.length()) {
                start = parsed.start();
                break;
            }
            parent = parsed.node().getRedirect() != null ? parsed.node().getRedirect() : parsed.node();
            start = parsed.end() + 1;
        }
        Set<String> texts = new LinkedHashSet<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            // Brigadier catches only CommandSyntaxException from a suggestion provider; this stub
            // also drops a RuntimeException.
            try {
                child.listSuggestions(context, new SuggestionsBuilder(input, start)).join().getList()
                        .forEach(suggestion -> texts.add(suggestion.getText()));
            } catch (CommandSyntaxException | RuntimeException e) {
                // a failing provider contributes nothing
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(
                texts.stream().sorted(String.CASE_INSENSITIVE_ORDER).map(Suggestion::new).toList()));
    }
}
