// Stand-in for Brigadier's CommandDispatcher: registers command trees, parses input against them, runs and completes commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.SuggestionContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    public static final String ARGUMENT_SEPARATOR = " ";
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';

    public static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    public static final SimpleCommandExceptionType INCORRECT_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    public static final SimpleCommandExceptionType TRAILING_DATA = new SimpleCommandExceptionType(
            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root;

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /**
     * Builds the command and adds it under the root. A root child with the same name is merged with
     * it; the node returned is the one now in the tree.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        CommandNode<S> inTree = root.getChild(built.getName());
        return inTree instanceof LiteralCommandNode<S> literal ? literal : built;
    }

    // ---------------------------------------------------------------- parsing

    public ParseResults<S> parse(String command, S source) {
        return parse(new StringReader(command), source);
    }

    public ParseResults<S> parse(StringReader command, S source) {
        CommandContextBuilder<S> context = new CommandContextBuilder<>(this, source, root, command.getCursor());
        return parseNodes(root, new StringReader(command), context);
    }

    /**
     * Tries every usable child of {@code node} at the reader's position and keeps the best outcome:
     * a parse that consumed all input wins, then the one that got furthest. A literal that matches
     * the next word exactly is the only candidate; otherwise the argument children are tried.
     */
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader reader, CommandContextBuilder<S> context) {
        S source = context.getSource();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : candidates(node, reader, source)) {
            StringReader childReader = new StringReader(reader);
            CommandContextBuilder<S> childContext = context.copy();
            try {
                try {
                    child.parse(childReader, childContext);
                } catch (RuntimeException e) {
                    throw new SimpleCommandExceptionType(new LiteralMessage("Could not parse command: " + e.getMessage()))
                            .createWithContext(childReader);
                }
                if (childReader.canRead() && childReader.peek() != ARGUMENT_SEPARATOR_CHAR) {
                    throw TRAILING_DATA.createWithContext(childReader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            childContext.withCommand(child.getCommand());
            ParseResults<S> result;
            boolean more = childReader.canRead(2);
            if (more && child.getRedirect() != null) {
                childReader.skip();
                CommandContextBuilder<S> redirected =
                        new CommandContextBuilder<>(this, source, child.getRedirect(), childReader.getCursor());
                ParseResults<S> inner = parseNodes(child.getRedirect(), childReader, redirected);
                childContext.withChild(inner.getContext());
                result = new ParseResults<>(childContext, inner.getReader(), inner.getExceptions());
            } else if (more && !child.getChildren().isEmpty()) {
                childReader.skip();
                result = parseNodes(child, childReader, childContext);
            } else {
                result = new ParseResults<>(childContext, childReader, Map.of());
            }
            best = better(best, result);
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

    private ParseResults<S> better(ParseResults<S> a, ParseResults<S> b) {
        if (a == null) {
            return b;
        }
        boolean aComplete = !a.getReader().canRead();
        boolean bComplete = !b.getReader().canRead();
        if (aComplete != bComplete) {
            return aComplete ? a : b;
        }
        return b.getReader().getCursor() > a.getReader().getCursor() ? b : a;
    }

    // ---------------------------------------------------------------- execution

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(StringReader input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /**
     * Runs a parsed command. Redirects continue with the sources their modifier gives (the same source
     * when it has none); a forked redirect runs the rest once per source, ignores failures of single
     * branches and returns how many branches succeeded. Otherwise the commands' results are summed.
     *
     * @throws CommandSyntaxException for unknown or incomplete commands, bad arguments, trailing input,
     *         or whatever the command itself throws
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        String input = reader.getString();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }
            if (parse.getContext().getRange().isEmpty()) {
                throw UNKNOWN_COMMAND.createWithContext(reader);
            }
            throw INCORRECT_ARGUMENT.createWithContext(reader);
        }

        CommandContext<S> original = parse.getContext().build(input);
        List<CommandContext<S>> contexts = List.of(original);
        boolean forked = false;
        boolean foundCommand = false;
        int result = 0;
        int successfulForks = 0;
        while (!contexts.isEmpty()) {
            List<CommandContext<S>> next = new ArrayList<>();
            for (CommandContext<S> context : contexts) {
                CommandContext<S> child = context.getChild();
                if (child != null) {
                    forked |= context.isForked();
                    if (!child.hasNodes()) {
                        continue;
                    }
                    foundCommand = true;
                    RedirectModifier<S> modifier = context.getRedirectModifier();
                    if (modifier == null) {
                        next.add(child.copyFor(context.getSource()));
                        continue;
                    }
                    try {
                        Collection<S> sources = modifier.apply(context);
                        for (S source : sources) {
                            next.add(child.copyFor(source));
                        }
                    } catch (CommandSyntaxException e) {
                        if (!forked) {
                            throw e;
                        }
                    }
                } else if (context.getCommand() != null) {
                    foundCommand = true;
                    try {
                        result += context.getCommand().run(context);
                        successfulForks++;
                    } catch (CommandSyntaxException e) {
                        if (!forked) {
                            throw e;
                        }
                    }
                }
            }
            contexts = next;
        }
        if (!foundCommand) {
            throw UNKNOWN_COMMAND.createWithContext(reader);
        }
        return forked ? successfulForks : result;
    }

    // ---------------------------------------------------------------- suggestions

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        return getCompletionSuggestions(parse, parse.getReader().getTotalLength());
    }

    /**
     * Completions for the token under {@code cursor}: matching literals and the suggestion providers
     * (or argument types) of the usable children of the node before that token. Providers see a
     * context holding the arguments parsed so far.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
        CommandContextBuilder<S> context = parse.getContext();
        SuggestionContext<S> nodeBeforeCursor = context.findSuggestionContext(cursor);
        String fullInput = parse.getReader().getString();
        String truncatedInput = fullInput.substring(0, cursor);
        String truncatedLowerCase = truncatedInput.toLowerCase(Locale.ROOT);
        int start = Math.min(nodeBeforeCursor.startPos, cursor);
        CommandContextBuilder<S> owner = ownerOf(context, cursor);
        CommandContext<S> built = owner.build(truncatedInput);

        List<Suggestions> results = new ArrayList<>();
        for (CommandNode<S> child : nodeBeforeCursor.parent.getChildren()) {
            if (!child.canUse(owner.getSource())) {
                continue;
            }
            try {
                CompletableFuture<Suggestions> future =
                        child.listSuggestions(built, new SuggestionsBuilder(truncatedInput, truncatedLowerCase, start));
                results.add(future.join());
            } catch (CommandSyntaxException | RuntimeException e) {
                // a failing provider contributes nothing
            }
        }
        return CompletableFuture.completedFuture(Suggestions.merge(fullInput, results));
    }

    /** The context in the redirect chain that the cursor falls into. */
    private CommandContextBuilder<S> ownerOf(CommandContextBuilder<S> context, int cursor) {
        CommandContextBuilder<S> current = context;
        while (current.getChild() != null && cursor >= current.getChild().getRange().getStart()) {
            current = current.getChild();
        }
        return current;
    }

    // ---------------------------------------------------------------- tree lookups

    /** The names from the root down to {@code target}, or an empty list when it is not in the tree. */
    public List<String> getPath(CommandNode<S> target) {
        List<String> path = new ArrayList<>();
        return findPath(root, target, path) ? path : List.of();
    }

    private boolean findPath(CommandNode<S> node, CommandNode<S> target, List<String> path) {
        for (CommandNode<S> child : node.getChildren()) {
            path.add(child.getName());
            if (child == target || findPath(child, target, path)) {
                return true;
            }
            path.remove(path.size() - 1);
        }
        return false;
    }

    /** The node reached by following child names from the root, or null. */
    public CommandNode<S> findNode(Collection<String> path) {
        CommandNode<S> node = root;
        for (String name : path) {
            node = node.getChild(name);
            if (node == null) {
                return null;
            }
        }
        return node;
    }
}
