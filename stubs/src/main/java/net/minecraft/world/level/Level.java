// Stand-in for Minecraft's Level: a flat world kept in memory, with hand-placed blocks on top of the layout.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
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
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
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
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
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
        if (y < getMinY() || y > getMaxY()) {
            return Blocks.AIR.defaultBlockState();
        }
        BlockState state = placed.get(pos);
        if (state != null) {
            return state;
        }
        if (y == getMinY()) {
            return Blocks.BEDROCK.defaultBlockState();
        }
        if (y <= groundTopY) {
            return Blocks.STONE.defaultBlockState();
        }
        if (dimensionType.hasCeiling() && y == dimensionType.logicalHeight() - 1) {
            return Blocks.BEDROCK.defaultBlockState();
        }
        return Blocks.AIR.defaultBlockState();
    }

    // Places a block by hand; false outside the build height.
    public boolean setBlock(BlockPos pos, BlockState state) {
        if (pos.getY() < getMinY() || pos.getY() > getMaxY()) {
            return false;
        }
        placed.put(pos.immutable(), state);
        return true;
    }

    // First y above the highest block the heightmap counts, or the minimum y for an empty column.
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = getMaxY(); y >= getMinY(); y--) {
            if (type.isOpaque().test(getBlockState(cursor.set(x, y, z)))) {
                return y + 1;
            }
        }
        return getMinY();
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    // Biomes are per column; plains unless set.
    public Holder<Biome> getBiome(BlockPos pos) {
        return biomes.getOrDefault(columnKey(pos.getX(), pos.getZ()), Biome.PLAINS);
    }

    public void setBiome(int x, int z, Holder<Biome> biome) {
        biomes.put(columnKey(x, z), biome);
    }

    private static long columnKey(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    // The flat world is computed on demand, so there is nothing to load.
    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return new LevelChunk(this, chunkX, chunkZ);
    }

    // Spawn at (0, 0) on top of the flat ground.
    public LevelData.RespawnData getRespawnData() {
        return new LevelData.RespawnData(new BlockPos(0, groundTopY + 1, 0), 0.0F, 0.0F);
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() {
        return Collections.unmodifiableList(entities);
    }

    // Walks the ray block by block (the blocks it passes through, in order) and stops at the
    // first block the context stops at.
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double dz = to.z - from.z;
        int x = (int) Math.floor(from.x);
        int y = (int) Math.floor(from.y);
        int z = (int) Math.floor(from.z);
        int stepX = (int) Math.signum(dx);
        int stepY = (int) Math.signum(dy);
        int stepZ = (int) Math.signum(dz);
        double deltaX = stepX == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dx);
        double deltaY = stepY == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dy);
        double deltaZ = stepZ == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / dz);
        double nextX = boundary(from.x, x, stepX, dx);
        double nextY = boundary(from.y, y, stepY, dy);
        double nextZ = boundary(from.z, z, stepZ, dz);
        double t = 0.0;
        while (t <= 1.0) {
            BlockPos pos = new BlockPos(x, y, z);
            if (context.stopsAt(getBlockState(pos), this, pos)) {
                return new BlockHitResult(new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t), pos);
            }
            if (nextX <= nextY && nextX <= nextZ) {
                t = nextX;
                x += stepX;
                nextX += deltaX;
            } else if (nextY <= nextZ) {
                t = nextY;
                y += stepY;
                nextY += deltaY;
            } else {
                t = nextZ;
                z += stepZ;
                nextZ += deltaZ;
            }
        }
        return BlockHitResult.miss(to, BlockPos.containing(to.x, to.y, to.z));
    }

    // Ray parameter at which the ray leaves the starting block along one axis.
    private static double boundary(double start, int block, int step, double delta) {
        if (step > 0) {
            return (block + 1 - start) / delta;
        }
        if (step < 0) {
            return (block - start) / delta;
        }
        return Double.POSITIVE_INFINITY;
    }
}
