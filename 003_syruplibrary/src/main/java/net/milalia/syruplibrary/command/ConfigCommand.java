/*
 * Runs a "syrupconfig" server command that lets owner-level sources list remotely editable
 * configs, list a config's declared value paths, read one value as JSON5 and set one value from
 * JSON5 text. Each handler checks permission, resolves the id through SyrupConfigManager while
 * rejecting configs whose spec is not remotely editable, and then resolves the path against the
 * spec's declared values. Setting parses the input as a single JSON5 value, decodes it with the
 * value's type, validates it and passes it to the registered config to update and save. Tab
 * completion applies the same permission and editability filters, and every handler returns 0
 * after reporting a failure.
 */
package net.milalia.syruplibrary.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import de.marhali.json5.Json5;
import de.marhali.json5.Json5Element;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.milalia.syruplibrary.config.ConfigSpec;
import net.milalia.syruplibrary.config.Json5InputGuard;
import net.milalia.syruplibrary.config.RegisteredConfig;
import net.milalia.syruplibrary.config.SyrupConfigManager;
import net.milalia.syruplibrary.config.diagnostic.ConfigIssue;
import net.milalia.syruplibrary.config.diagnostic.ConfigUpdateResult;
import net.milalia.syruplibrary.config.value.ConfigValue;

public final class ConfigCommand {
    /**
     * Limit in characters on the raw set input, checked before any parsing; the failure message in
     * set repeats 4096, so both must change together.
     */
    private static final int MAX_VALUE_LENGTH = 4096;
    private static final int MAX_PATHS = 100;
    /**
     * Counts the whole paths message, including the "Declared paths for <id>: " prefix, but not
     * the trailing "more" note.
     */
    private static final int MAX_PATH_OUTPUT_LENGTH = 3_000;
    /**
     * Used only by encode to turn a value's encoded element back into text for get.
     */
    private static final Json5 JSON5 = new Json5();

    private ConfigCommand() {
    }

    /**
     * The tree goes to SyrupCommands with GAME_MASTERS access plus allowed as an extra predicate,
     * and every handler repeats allowed. id and path are unquoted words, so they cannot contain
     * spaces. value is greedy and takes the rest of the line, spaces included, which is why it
     * must stay the last argument.
     */
    public static void register() {
        SyrupCommands.register("syrup_library", register -> register.command(
                "syrupconfig",
                SyrupCommands.Access.GAME_MASTERS,
                ConfigCommand::allowed,
                command -> command
                        .then(Commands.literal("list").executes(context -> list(context.getSource())))
                        .then(Commands.literal("paths")
                                .then(Commands.argument("id", StringArgumentType.word())
                                        .suggests(ConfigCommand::suggestConfigIds)
                                        .executes(context -> paths(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "id")
                                        ))
                                )
                        )
                        .then(Commands.literal("get")
                                .then(Commands.argument("id", StringArgumentType.word())
                                        .suggests(ConfigCommand::suggestConfigIds)
                                        .then(Commands.argument("path", StringArgumentType.word())
                                                .suggests(ConfigCommand::suggestPaths)
                                                .executes(context -> get(
                                                        context.getSource(),
                                                        StringArgumentType.getString(context, "id"),
                                                        StringArgumentType.getString(context, "path")
                                                ))
                                        )
                                )
                        )
                        .then(Commands.literal("set")
                                .then(Commands.argument("id", StringArgumentType.word())
                                        .suggests(ConfigCommand::suggestConfigIds)
                                        .then(Commands.argument("path", StringArgumentType.word())
                                                .suggests(ConfigCommand::suggestPaths)
                                                .then(Commands.argument("value", StringArgumentType.greedyString())
                                                        .executes(context -> set(
                                                                context.getSource(),
                                                                StringArgumentType.getString(context, "id"),
                                                                StringArgumentType.getString(context, "path"),
                                                                StringArgumentType.getString(context, "value")
                                                        ))
                                                )
                                        )
                                )
                        )
        ));
    }

    /**
     * Returns the number of editable configs, and sorts the ids so the reply is stable; false
     * keeps the reply from being broadcast to other operators.
     */
    private static int list(CommandSourceStack source) {
        if (!allowed(source)) return denied(source);
        List<String> ids = SyrupConfigManager.getInstance().registeredConfigs().values().stream()
                .map(RegisteredConfig::spec)
                .filter(ConfigSpec::remotelyEditable)
                .map(ConfigSpec::id)
                .sorted()
                .toList();
        source.sendSuccess(
                () -> Component.literal(ids.isEmpty()
                        ? "No remotely editable configs are registered."
                        : "Remotely editable configs: " + String.join(", ", ids)),
                false
        );
        return ids.size();
    }

    /**
     * Appends paths until 100 are shown or the next one would push the text past 3000 characters.
     * For id "demo" the prefix is 25 characters, the first 10-character path makes 35, and each
     * later one adds 12 including ", ". Returns how many paths were shown.
     */
    private static int paths(CommandSourceStack source, String id) {
        if (!allowed(source)) return denied(source);
        RegisteredConfig config = find(source, id);
        if (config == null) return 0;
        List<ConfigValue<?>> values = config.spec().values();
        // Bound the output by character count as well as entry count.
        StringBuilder output = new StringBuilder("Declared paths for ").append(id).append(": ");
        int shown = 0;
        for (ConfigValue<?> value : values) {
            // The separator costs nothing before the first path, so a lone path may use the whole
            // budget.
            int extraLength = value.path().length() + (shown == 0 ? 0 : 2);
            // The check runs before appending, so a first path longer than the budget leaves
            // nothing shown and only the count of the rest.
            if (shown == MAX_PATHS || output.length() + extraLength > MAX_PATH_OUTPUT_LENGTH) break;
            if (shown > 0) output.append(", ");
            output.append(value.path());
            shown++;
        }
        // Reports how many declared paths were cut off by either limit.
        if (shown < values.size()) {
            output.append(" … (").append(values.size() - shown).append(" more)");
        }
        // With no declared values shown equals size, so no "more" note is added and the prefix is
        // followed only by "no values".
        if (values.isEmpty()) output.append("no values");
        source.sendSuccess(() -> Component.literal(output.toString()), false);
        return shown;
    }

    /**
     * Reads the value from the config's configured snapshot and prints it as id.path = JSON5 text;
     * a serializer IOException is reported instead of thrown.
     */
    private static int get(CommandSourceStack source, String id, String path) {
        if (!allowed(source)) return denied(source);
        RegisteredConfig config = find(source, id);
        if (config == null) return 0;
        ConfigValue<?> value = findValue(source, config, path);
        if (value == null) return 0;
        Object current = config.configuredSnapshot().get(value);
        String encoded;
        try {
            encoded = encode(value, current);
        } catch (IOException exception) {
            source.sendFailure(Component.literal("Could not serialize the configured value."));
            return 0;
        }
        source.sendSuccess(() -> Component.literal(id + "." + path + " = " + encoded), false);
        return 1;
    }

    /**
     * Lookups run before the length check, so an unknown id or path is reported even for oversized
     * input. Decoding and validation must both succeed before anything is written.
     */
    private static int set(CommandSourceStack source, String id, String path, String input) {
        if (!allowed(source)) return denied(source);
        RegisteredConfig config = find(source, id);
        if (config == null) return 0;
        ConfigValue<?> value = findValue(source, config, path);
        if (value == null) return 0;
        if (input.length() > MAX_VALUE_LENGTH) {
            source.sendFailure(Component.literal("Config value is too long (maximum 4096 characters)."));
            return 0;
        }
        Object decoded;
        try {
            // Wrap the input in an array so exactly one JSON5 value can be parsed.
            var wrapper = Json5InputGuard.parse("[" + input + "]");
            if (wrapper == null || !wrapper.isJson5Array()) {
                throw new IllegalArgumentException("Expected one JSON5 value");
            }
            var values = wrapper.getAsJson5Array();
            if (values.size() != 1) {
                throw new IllegalArgumentException("Expected one JSON5 value");
            }
            Json5Element element = values.get(0);
            // Type decoding and validation throw RuntimeExceptions, which the catch below turns
            // into a failure message alongside the two shape checks above.
            decoded = value.type().decode(element);
            value.validate(decoded);
        } catch (RuntimeException exception) {
            source.sendFailure(Component.literal(
                    "Invalid value for " + id + "." + path + ": " + usefulMessage(exception)
            ));
            return 0;
        }

        var result = update(config, value, decoded);
        // Only the first issue's message is shown; "update rejected" covers a failed result with
        // no issues.
        if (!result.successful()) {
            source.sendFailure(Component.literal(
                    "Could not update " + id + "." + path + ": "
                            + result.issues().stream().map(ConfigIssue::message).findFirst().orElse("update rejected")
            ));
            return 0;
        }
        // true also lets the success be sent to other operators, unlike the read-only replies.
        source.sendSuccess(
                () -> Component.literal("Updated " + id + "." + path + " and saved the config."),
                true
        );
        return 1;
    }

    /**
     * Unknown ids and non-editable ones get the same message, so the reply does not tell them
     * apart. Returns null after reporting; callers then return 0.
     */
    private static RegisteredConfig find(CommandSourceStack source, String id) {
        RegisteredConfig config = SyrupConfigManager.getInstance().find(id).orElse(null);
        if (config == null || !config.spec().remotelyEditable()) {
            source.sendFailure(Component.literal("Config is not registered for remote editing."));
            return null;
        }
        return config;
    }

    /**
     * Non-permitted sources get an empty suggestion list. Unlike list, ids are passed unsorted.
     */
    private static CompletableFuture<Suggestions> suggestConfigIds(
            CommandContext<CommandSourceStack> context, SuggestionsBuilder builder
    ) {
        if (!allowed(context.getSource())) return builder.buildFuture();
        List<String> ids = SyrupConfigManager.getInstance().registeredConfigs().values().stream()
                .map(RegisteredConfig::spec)
                .filter(ConfigSpec::remotelyEditable)
                .map(ConfigSpec::id)
                .toList();
        return SharedSuggestionProvider.suggest(ids, builder);
    }

    /**
     * Reads the id already typed and looks it up directly rather than through find, so completion
     * never sends failure messages while the user types.
     */
    private static CompletableFuture<Suggestions> suggestPaths(
            CommandContext<CommandSourceStack> context, SuggestionsBuilder builder
    ) {
        if (!allowed(context.getSource())) return builder.buildFuture();
        String id = StringArgumentType.getString(context, "id");
        RegisteredConfig config = SyrupConfigManager.getInstance().find(id).orElse(null);
        if (config == null || !config.spec().remotelyEditable()) return builder.buildFuture();
        return SharedSuggestionProvider.suggest(
                config.spec().values().stream().map(ConfigValue::path).toList(),
                builder
        );
    }

    /**
     * Takes the first declared value whose path matches exactly, case included; when none does,
     * reports it and returns null.
     */
    private static ConfigValue<?> findValue(
            CommandSourceStack source, RegisteredConfig config, String path
    ) {
        return config.spec().values().stream()
                .filter(value -> value.path().equals(path))
                .findFirst()
                .orElseGet(() -> {
                    source.sendFailure(Component.literal("Config value is not declared."));
                    return null;
                });
    }

    /**
     * The type parameter captures the value's wildcard type, so the validated result is typed to
     * match its key in the map.
     */
    private static <T> ConfigUpdateResult update(
            RegisteredConfig config, ConfigValue<T> value, Object decoded
    ) {
        return config.updateAndSaveAll(Map.of(value, value.validate(decoded)));
    }

    /**
     * cast turns the stored Object into T before the type encodes it; serializer IOExceptions
     * propagate to get.
     */
    private static <T> String encode(ConfigValue<T> value, Object current) throws IOException {
        return JSON5.serialize(value.type().encode(value.cast(current)));
    }

    private static boolean allowed(CommandSourceStack source) {
        // PermissionLevels maps LEVEL_OWNERS to the vanilla owners check, so game masters alone
        // are not enough.
        return PermissionLevels.hasLevel(source, Commands.LEVEL_OWNERS);
    }

    private static int denied(CommandSourceStack source) {
        // Returning 0 marks the command as failed; the text hard-codes level 4 to match
        // LEVEL_OWNERS in allowed.
        source.sendFailure(Component.literal("Permission level 4 is required."));
        return 0;
    }

    /**
     * Falls back to a generic message when the exception has no message or only whitespace.
     */
    private static String usefulMessage(Exception exception) {
        return exception.getMessage() == null || exception.getMessage().isBlank()
                ? "value could not be decoded"
                : exception.getMessage();
    }
}
