/*
 * Adapts a running Minecraft server to the SyrupServer interface, so callers can look up players,
 * world data, stats and the server thread without touching server internals. Player lookups read
 * the live player list or the server's name-to-id cache. The safe-location search checks its
 * arguments, resolves the dimension, clamps sampling to the world border, and then tests columns
 * through findColumnLanding, isSafeLandingSpot and isSafePassable in that order. Custom stats come
 * from online players' live counters first, then from saved JSON stats files for the remaining
 * UUIDs. All state lives in the wrapped server.
 */
package net.milalia.syruplibrary.bridge;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stat;
import net.minecraft.stats.StatType;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelResource;
import net.milalia.syruplibrary.api.entity.SyrupPlayer;
import net.milalia.syruplibrary.api.nbt.SyrupCompound;
import net.milalia.syruplibrary.api.server.SyrupProfile;
import net.milalia.syruplibrary.api.server.SyrupServer;
import net.milalia.syruplibrary.api.world.SyrupLocation;
import net.milalia.syruplibrary.api.world.SyrupWorldBorder;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;

/**
 * Adapter exposing a running Minecraft server as the Syrup API view.
 */
final class ApiServer implements SyrupServer {
    /**
     * Blocks that make a column unsafe to land on.
     */
    private static final Set<Block> HAZARDOUS_GROUND_BLOCKS = Set.of(
            Blocks.LAVA, Blocks.MAGMA_BLOCK, Blocks.CACTUS, Blocks.FIRE, Blocks.SOUL_FIRE,
            Blocks.CAMPFIRE, Blocks.SOUL_CAMPFIRE, Blocks.SWEET_BERRY_BUSH, Blocks.POWDER_SNOW,
            Blocks.WITHER_ROSE, Blocks.POINTED_DRIPSTONE, Blocks.NETHER_PORTAL,
            Blocks.END_PORTAL, Blocks.END_GATEWAY);

    /** Passable blocks that should not become part of a player's two-block landing column. */
    private static final Set<Block> HAZARDOUS_PASSABLE_BLOCKS = Set.of(
            Blocks.LAVA, Blocks.FIRE, Blocks.SOUL_FIRE, Blocks.SWEET_BERRY_BUSH,
            Blocks.POWDER_SNOW, Blocks.WITHER_ROSE, Blocks.COBWEB, Blocks.NETHER_PORTAL,
            Blocks.END_PORTAL, Blocks.END_GATEWAY);

    /**
     * Every method reads through this reference, and the constructor rejects null, so it is never
     * null here.
     */
    private final MinecraftServer server;

    /** Creates an adapter for the given server. */
    ApiServer(final MinecraftServer server) {
        this.server = Objects.requireNonNull(server, "server");
    }

    /** {@inheritDoc} */
    public List<SyrupPlayer> onlinePlayers() {
        return server.getPlayerList().getPlayers().stream().<SyrupPlayer>map(ApiPlayer::of).toList();
    }

    /** {@inheritDoc} */
    public Optional<SyrupPlayer> player(final UUID uuid) {
        // Only online players are checked; a UUID with no online player gives empty.
        return Optional.ofNullable(server.getPlayerList().getPlayer(uuid)).map(ApiPlayer::of);
    }

    /** {@inheritDoc} */
    public Optional<SyrupPlayer> player(final String name) {
        // Linear scan of online players, matching scoreboard names case-insensitively, so "steve"
        // finds a player named "Steve"; the first match in player-list order wins.
        return server.getPlayerList().getPlayers().stream()
                .filter(player -> player.getScoreboardName().equalsIgnoreCase(name))
                .findFirst()
                .map(ApiPlayer::of);
    }

    /** {@inheritDoc} */
    public SyrupPlayer offlinePlayer(final UUID uuid, final String name) {
        // Builds a player view straight from the given id and name, with no check that the player
        // exists or is online.
        return new ApiPlayer(server, uuid, name);
    }

    /** {@inheritDoc} */
    public Optional<UUID> cachedPlayerId(final String name) {
        // Reads only the server's name-to-id cache, so a name never cached gives empty.
        return server.services().nameToIdCache().get(name).map(entry -> entry.id());
    }

    /** {@inheritDoc} */
    public Optional<String> cachedPlayerName(final UUID uuid) {
        // Fails fast with a NullPointerException naming "uuid" instead of passing null into the
        // cache lookup.
        Objects.requireNonNull(uuid, "uuid");
        return server.services().nameToIdCache().get(uuid).map(entry -> entry.name());
    }

    /** {@inheritDoc} */
    public Optional<SyrupProfile> cachedProfile(final String name) {
        // Id and name both come from one cache entry, so the profile's two fields agree.
        return server.services().nameToIdCache().get(name)
                .map(entry -> new SyrupProfile(entry.id(), entry.name()));
    }

    /** {@inheritDoc} */
    public boolean hasPlayerData(final UUID uuid) {
        // Only checks that <uuid>.dat exists in the player data directory; the file is never read.
        final Path directory = server.getWorldPath(LevelResource.PLAYER_DATA_DIR);
        return Files.isRegularFile(directory.resolve(uuid + ".dat"));
    }

    /** {@inheritDoc} */
    public Path worldDirectory() {
        return server.getWorldPath(LevelResource.ROOT);
    }

    /** {@inheritDoc} */
    public String levelName() {
        return server.getWorldData().getLevelName();
    }

    @Override
    public SyrupLocation spawnLocation() {
        // The respawn position is a block coordinate, and adding 0.5 on each axis centres the
        // location in that block; the dimension is always the overworld and yaw and pitch are
        // zero.
        final ServerLevel overworld = server.overworld();
        final BlockPos pos = overworld.getRespawnData().pos();
        return new SyrupLocation(Dimensions.id(Level.OVERWORLD), pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 0.0F, 0.0F);
    }

    @Override
    public Optional<SyrupWorldBorder> worldBorder(final String dimension) {
        // An unknown dimension id resolves to null and yields empty rather than an exception.
        final ResourceKey<Level> key = Dimensions.key(server, dimension);
        if (key == null) return Optional.empty();
        
        // A key that resolves but has no loaded level also yields empty.
        final ServerLevel level = server.getLevel(key);
        if (level == null) return Optional.empty();

        final WorldBorder border = level.getWorldBorder();
        // Centre and bounds are read at call time as plain numbers, so later border changes do not
        // show in the returned value.
        return Optional.of(new SyrupWorldBorder(border.getCenterX(), border.getCenterZ(),border.getMinX(), border.getMaxX(), border.getMinZ(), border.getMaxZ()));
    }

    @Override
    public Optional<SyrupLocation> findSafeRandomLocation(final String dimension, final double centerX, final double centerZ, final int minDistance,
            final int maxDistance, final int maxAttempts, final boolean avoidOceans, final float yaw, final float pitch) {
        // All argument checks run before any world access, and maxAttempts must be positive, so
        // the sampling loop runs at least once.
        if (dimension == null || dimension.isBlank()) throw new IllegalArgumentException("dimension must not be null or blank");
        if (!Double.isFinite(centerX) || !Double.isFinite(centerZ)) throw new IllegalArgumentException("center coordinates must be finite");
        if (minDistance < 0) throw new IllegalArgumentException("minDistance must be non-negative: " + minDistance);
        if (maxDistance < minDistance) throw new IllegalArgumentException("maxDistance must be >= minDistance");
        if (maxAttempts <= 0) throw new IllegalArgumentException("maxAttempts must be positive: " + maxAttempts);
        if (!Float.isFinite(yaw) || !Float.isFinite(pitch)) throw new IllegalArgumentException("yaw and pitch must be finite");
        // Getting the world, searching in valid world
        final ResourceKey<Level> key = Dimensions.key(server, dimension);
        if (key == null) return Optional.empty();
        final ServerLevel level = server.getLevel(key);
        if (level == null) return Optional.empty();
        
        // Getting the world border, searching only inside of it, inset of 1 block away from border
        final WorldBorder border = level.getWorldBorder();
        // Bounds are pulled one block inside the border and then clamped to plus or minus 3.0E7; a
        // border from -1000 to 1000 gives minX -999 and maxX 999.
        final double minX = Math.max(border.getMinX() + 1.0, -3.0E7), maxX = Math.min(border.getMaxX() - 1.0, 3.0E7);
        final double minZ = Math.max(border.getMinZ() + 1.0, -3.0E7), maxZ = Math.min(border.getMaxZ() - 1.0, 3.0E7);
        
        // The ceiling flag picks the landing search strategy and also turns the ocean check off.
        final boolean ceilinged = level.dimensionType().hasCeiling();
        final ThreadLocalRandom random = ThreadLocalRandom.current();
        // Squares are taken in double so large limits cannot overflow int; maxDistance 50000
        // squares to 2.5E9, past the int range.
        final double minSq = (double) minDistance * minDistance;
        final double maxSq = (double) maxDistance * maxDistance;

        // Sampling the columns within some tries
        for (int attempt = 0; attempt < maxAttempts; attempt++) {
            // Uniform distribution of the tries inside of min and max range by squared distance from center.
            final double distance = maxSq <= minSq ? minDistance : Math.sqrt(minSq + random.nextDouble() * (maxSq - minSq));
            // Together with the squared-distance draw above, this spreads samples evenly over the
            // ring's area; with centre (0, 0), distance 100 and angle 0 the sample is (100, 0).
            final double angle = random.nextDouble() * Math.PI * 2.0;
            final double x = centerX + Math.cos(angle) * distance, z = centerZ + Math.sin(angle) * distance;
            // A sample outside the inset border uses up an attempt without reading any blocks.
            if (x < minX || x > maxX || z < minZ || z > maxZ) continue;
            
            // Math.floor, unlike a plain cast, maps negative coordinates to the block that holds
            // them: -0.3 becomes block -1, landing at -0.5.
            final int blockX = (int) Math.floor(x), blockZ = (int) Math.floor(z);
            // Landing should be always in the center of block
            final double landingX = blockX + 0.5, landingZ = blockZ + 0.5;
            // Recheck the centered landing point against the border and the min and max distances
            if (landingX < minX || landingX > maxX || landingZ < minZ || landingZ > maxZ) continue;
            // Centering moves the point by up to about 0.71 blocks, which can push it past either
            // distance limit, so the distance is measured again. With equal limits a center seldom lies
            // exactly on that distance, so the column the sample fell in is kept.
            final double finalDist = Math.hypot(landingX - centerX, landingZ - centerZ);
            // With limits 10 and 20, a sample at (20.0, 0) lands on block 20, centred at 20.5,
            // which is past 20, so it is rejected.
            if (maxSq > minSq && (finalDist < minDistance || finalDist > maxDistance)) {
                continue;
            }

            // Ocean check, only for dimensions without a ceiling
            if (avoidOceans && !ceilinged) {
                // Biome is sampled only at Y 64, as a single reading that stands for the whole
                // column.
                final Holder<Biome> biome = level.getBiome(new BlockPos(blockX, 64, blockZ));
                if (biome.is(BiomeTags.IS_OCEAN) || biome.is(BiomeTags.IS_DEEP_OCEAN)) continue;
            }

            // Loads the chunk before the heightmap and block reads, and the result is discarded;
            // shifting by 4 turns block coordinates into chunk coordinates, so block -1 falls in
            // chunk -1.
            level.getChunk(blockX >> 4, blockZ >> 4);
            final Optional<BlockPos> landing = findColumnLanding(level, blockX, blockZ, ceilinged);
            if (landing.isPresent()) {
                final BlockPos pos = landing.get();
                // X and Z are block centres, while Y is the feet block's whole-number Y; yaw and
                // pitch pass through from the caller unchanged.
                return Optional.of(new SyrupLocation(Dimensions.id(level.dimension()), blockX + 0.5, pos.getY(), blockZ + 0.5, yaw, pitch));
            }
        }
        // Fail at finding
        return Optional.empty();
    }

    /**
     * Returns the player-feet position for the given column.
     *
     * <p>For an open-sky dimension, the motion-blocking heightmap is sufficient: any non-leaf ground block blocks
     * player movement, so it is also selected as the landing point. For ceilinged dimensions such as the Nether, the
     * heightmap would select the bedrock ceiling instead of the walking floor, so this method scans from just below
     * the logical ceiling down to the dimension floor and returns the first safe two-block feet spot.
     */
    private static Optional<BlockPos> findColumnLanding(final ServerLevel level, final int x, final int z,
            final boolean hasCeiling) {
        // In open-sky dimensions only the heightmap's spot is tested, and if it fails the column
        // is rejected with no fallback further down.
        if (!hasCeiling) {
            // The heightmap gives the first Y above the highest motion-blocking non-leaf block, so
            // the feet go there and the ground is the block below.
            final int feetY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            final BlockPos feet = new BlockPos(x, feetY, z);
            return isSafeLandingSpot(level, feet)
                    ? Optional.of(feet)
                    : Optional.empty();
        }

        // The scan runs from two above the bottom up to the lower of two below max Y and
        // logicalHeight - 3. With min Y 0, max Y 255 and logical height 128, that is 125 down to
        // 2.
        final int minY = getMinY(level) + 2;
        final int maxY = Math.min(getMaxY(level) - 2, level.dimensionType().logicalHeight() - 3);
        // One mutable cursor is reused for every step, so the hit is copied with immutable()
        // before it is returned, because the cursor keeps moving.
        final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // The scan goes top-down, so the highest safe spot below the ceiling is chosen.
        for (int y = maxY; y >= minY; y--) {
            cursor.set(x, y, z);
            if (isSafeLandingSpot(level, cursor)) {
                return Optional.of(cursor.immutable());
            }
        }
        return Optional.empty();
    }

    private static boolean isSafeLandingSpot(final ServerLevel level, final BlockPos feetPos) {
        final int y = feetPos.getY();
        // Rejecting feet at the bottom layer or at getMaxY - 1 and above keeps the ground block
        // and the head block inside the height range.
        if (y <= getMinY(level) || y >= getMaxY(level) - 1) return false;

        final BlockPos groundPos = feetPos.below();
        final BlockState ground = level.getBlockState(groundPos);
        // Ground needs collision, no fluid, and must not be in the hazard set; a waterlogged slab
        // is solid but fails the fluid test.
        if (ground.getCollisionShape(level, groundPos).isEmpty()
                || !ground.getFluidState().isEmpty()
                || HAZARDOUS_GROUND_BLOCKS.contains(ground.getBlock())) {
            return false;
        }
        // A player is two blocks tall, so both the feet block and the head block must be passable.
        return isSafePassable(level, feetPos) && isSafePassable(level, feetPos.above());
    }

    private static boolean isSafePassable(final ServerLevel level, final BlockPos pos) {
        final BlockState state = level.getBlockState(pos);
        // Tall grass passes all three tests, water fails the fluid test, and a cobweb has no
        // collision but fails through the hazard set.
        return state.getCollisionShape(level, pos).isEmpty()
                && state.getFluidState().isEmpty()
                && !HAZARDOUS_PASSABLE_BLOCKS.contains(state.getBlock());
    }

    /**
     * This and getMaxY are the single place both landing methods read the level's height limits
     * from.
     */
    private static int getMinY(final ServerLevel level) {
        return level.getMinY();
    }

    private static int getMaxY(final ServerLevel level) {
        return level.getMaxY();
    }

    /** {@inheritDoc} */
    public void broadcast(final Component message) {
        // The message is converted once and sent to every online player; false sends it as chat,
        // not as the action-bar overlay.
        server.getPlayerList().broadcastSystemMessage(TextConverter.toMinecraft(message), false);
    }

    /** {@inheritDoc} */
    public boolean isServerThread() {
        return server.isSameThread();
    }

    /** {@inheritDoc} */
    public void execute(final Runnable task) {
        // Hands the task to the server's own executor, the usual way to reach server-thread state
        // from other threads.
        server.execute(task);
    }

    /** {@inheritDoc} */
    public Optional<Component> itemDisplayName(final SyrupCompound itemTag) {
        Objects.requireNonNull(itemTag, "itemTag");
        // Decodes with the server's registry-aware ops; a decode failure or an empty stack gives
        // empty, not an exception.
        return ItemStack.CODEC.parse(ApiPlayer.serializationOps(server), TagConverter.toMinecraft(itemTag))
                .result()
                .filter(stack -> !stack.isEmpty())
                .map(stack -> TextConverter.toAdventure(stack.getHoverName()));
    }

    /** {@inheritDoc} */
    public void resendCommands() {
        // The dispatcher is fetched once, and its command tree is sent to each online player in
        // turn.
        final Commands commands = server.getCommands();
        for (final ServerPlayer player : server.getPlayerList().getPlayers()) {
            commands.sendCommands(player);
        }
    }

    /** {@inheritDoc} */
    public Map<UUID, Integer> readCustomStats(final String customStatId) {
        // The id is rebuilt as parts[0]:parts[1], so both registry matching and the JSON key
        // lookup compare exact strings.
        final String[] parts = Dimensions.parseKeyParts(customStatId, "customStatId");
        final String normalizedId = parts[0] + ":" + parts[1];
        // Insertion order is online players first, in player-list order, then stats files in
        // directory iteration order.
        final Map<UUID, Integer> values = new LinkedHashMap<>();
        // Null when no registered custom stat matches the id.
        final Stat<?> stat = findCustomStat(normalizedId);

        // Online players expose their live counters.
        for (final ServerPlayer player : server.getPlayerList().getPlayers()) {
            // An unknown stat gives 0 for online players, while offline files are still searched
            // for that id below.
            values.put(player.getUUID(), stat == null ? 0 : player.getStats().getValue(stat));
        }

        final Path statsDir = server.getWorldPath(LevelResource.PLAYER_STATS_DIR);
        // Without a stats directory only online players are reported.
        if (!Files.isDirectory(statsDir)) return Collections.unmodifiableMap(values);

        try (final DirectoryStream<Path> stream = Files.newDirectoryStream(statsDir, "*.json")) {
            for (final Path file : stream) {
                if (!Files.isRegularFile(file)) continue;

                final String fileName = file.getFileName().toString();
                // The glob already filters by extension, and this recheck keeps the substring
                // below from cutting the wrong characters.
                if (!fileName.endsWith(".json")) continue;

                // Skip online players already read above and non-UUID filenames.
                final UUID uuid;
                try {
                    // Strips the five-character ".json" suffix; any name whose stem does not parse
                    // as a UUID is skipped.
                    uuid = UUID.fromString(fileName.substring(0, fileName.length() - ".json".length()));
                } catch (final IllegalArgumentException ignored) {
                    continue;
                }
                // Online players already hold a live value, so their files are never read and
                // cannot overwrite it.
                if (values.containsKey(uuid)) continue;

                // Unreadable or malformed files are skipped; a missing statistic counts as zero.
                final OptionalInt value = readCustomStatFromFile(file, normalizedId);
                // An empty result leaves the player out of the map entirely, whereas a missing
                // stat gives an entry of 0.
                if (value.isPresent()) values.put(uuid, value.getAsInt());

            }
        } catch (final IOException ignored) {
            // A directory stream failure falls back to the values collected so far.
        }
        return Collections.unmodifiableMap(values);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static Stat<?> findCustomStat(final String normalizedId) {
        // Compares each registered custom stat's string form with the id, returning the first
        // equal one.
        for (final var entry : BuiltInRegistries.CUSTOM_STAT) {
            // The registry entry type does not match Stats.CUSTOM's generic parameter statically,
            // so the helper below does the cast.
            if (normalizedId.equals(entry.toString())) return getCustomStat(Stats.CUSTOM, entry);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> Stat<T> getCustomStat(final StatType<T> type, final Object key) {
        return type.get((T) key);
    }

    private static OptionalInt readCustomStatFromFile(final Path file, final String normalizedId) {
        try (final Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            final JsonReader jsonReader = new JsonReader(reader);
            // Strict mode makes non-standard JSON fail, and that failure is caught below as an
            // empty result.
            jsonReader.setLenient(false);
            final JsonElement parsed = new Gson().getAdapter(JsonElement.class).read(jsonReader);
            // Trailing content after the first value or a non-object root gives empty; for example
            // "{}{}" and "[]" both fail.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT || !parsed.isJsonObject()) return OptionalInt.empty();

            final JsonObject root = parsed.getAsJsonObject();
            final JsonElement statsElement = root.get("stats");
            // Missing sections or values mean no statistic has been set.
            if (statsElement == null) return OptionalInt.of(0);
            if (!statsElement.isJsonObject()) return OptionalInt.empty();

            final JsonElement customElement = statsElement.getAsJsonObject().get("minecraft:custom");
            if (customElement == null) return OptionalInt.of(0);
            if (!customElement.isJsonObject()) return OptionalInt.empty();

            final JsonElement valueElement = customElement.getAsJsonObject().get(normalizedId);
            if (valueElement == null) return OptionalInt.of(0);
            if (!valueElement.isJsonPrimitive() || !valueElement.getAsJsonPrimitive().isNumber()) {
                return OptionalInt.empty();
            }

            // BigDecimal accepts forms such as "12.0" and "1e2", giving 12 and 100, while
            // intValueExact throws for 1.5 or values past int range, and the catch turns that into
            // empty.
            return OptionalInt.of(new BigDecimal(valueElement.getAsString()).intValueExact());
        } catch (final IOException | JsonParseException | NumberFormatException
                | ArithmeticException ignored) {
            // JsonParseException already covers JsonSyntaxException.
            return OptionalInt.empty();
        }
    }
}
