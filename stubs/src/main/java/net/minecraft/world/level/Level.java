// Stand-in for Minecraft's Level: a flat world kept in memory, with hand-placed blocks on top of the layout.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    // Highest y of the flat ground; bedrock at the bottom, stone from there up to this.
    private final int groundTopY;
    private final Map<BlockPos, BlockState> placed = new HashMap<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, int groundTopY) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.groundTopY = groundTopY;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(path));
    }

    public abstract MinecraftServer getServer();

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public DimensionType dimensionType() {
        return dimensionType;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public int getMinY() {
        return dimensionType.minY();
    }

    // Highest buildable y (inclusive).
    public int getMaxY() {
        return dimensionType.minY() + dimensionType.height() - 1;
    }

    public BlockState getBlockState(BlockPos pos) {
        int y = pos.getY();
        BlockState state = placed.get(pos);
        if (y < getMinY() || y > getMaxY()) {
            state = Blocks.AIR.defaultBlockState();
        } else if (state == null) {
            state = (y == getMinY() || dimensionType.hasCeiling() && y == dimensionType.logicalHeight() - 1 ? Blocks.BEDROCK
                    : y <= groundTopY ? Blocks.STONE : Blocks.AIR).defaultBlockState();
        }
        return state;
    }

    // Places a block by hand.
    public void setBlock(BlockPos pos, BlockState state) {
        // Stored even outside the height range, where getBlockState then reports air; the real
        // setBlock also takes update flags and returns whether the block changed.
        placed.put(pos.immutable(), state);
    }

    // First y above the highest block that blocks motion or holds a fluid (the world has no
    // leaves, so both heightmap kinds agree), or the minimum y for an empty column.
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = getMaxY(); y >= getMinY(); y--) {
            BlockState state = getBlockState(cursor.set(x, y, z));
            if (state.getBlock().hasCollision() || !state.getFluidState().isEmpty()) {
                return y + 1;
            }
        }
        return getMinY();
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    // The flat world is all plains.
    public Holder<Biome> getBiome(BlockPos pos) {
        return Biome.PLAINS;
    }

    // Loads a chunk; the flat world is computed on demand, so there is nothing to load.
    public void getChunk(int chunkX, int chunkZ) {
    }

    // Spawn at (0, 0) on top of the flat ground.
    public RespawnData getRespawnData() {
        return new RespawnData(new BlockPos(0, groundTopY + 1, 0));
    }

    /**
     * Always adds, duplicates included, and reports nothing; the real method returns whether the
     * entity was added.
     */
    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    // A live view: later entities show up in it.
    public List<Entity> getAllEntities() {
        return entities;
    }

    // Walks the ray block by block (the blocks it passes through, in order) and stops at the
    // first block with an outline.
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.from;
        Vec3 to = context.to;
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        int[] block = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        for (int i = 0; i < 3; i++) {
            block[i] = (int) Math.floor(start[i]);
            step[i] = (int) Math.signum(delta[i]);
            // Ray parameter at which the ray leaves the starting block along this axis.
            next[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : (block[i] + (step[i] > 0 ? 1 : 0) - start[i]) / delta[i];
        }
        double t = 0.0;
        while (t <= 1.0) {
            BlockPos pos = new BlockPos(block[0], block[1], block[2]);
            if (!getBlockState(pos).getShape(this, pos).isEmpty()) {
                return new BlockHitResult(new Vec3(from.x + delta[0] * t, from.y + delta[1] * t, from.z + delta[2] * t), pos);
            }
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            t = next[axis];
            block[axis] += step[axis];
            next[axis] += Math.abs(1.0 / delta[axis]);
        }
        return BlockHitResult.miss(to, BlockPos.containing(to.x, to.y, to.z));
    }

    public record RespawnData(BlockPos pos) {
    }
}
