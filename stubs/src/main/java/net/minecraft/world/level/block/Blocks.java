// Stand-in for Minecraft's Blocks: the block kinds the flat world and the landing checks use.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = block("air", false);
    public static final Block STONE = block("stone", true);
    public static final Block BEDROCK = block("bedrock", true);
    public static final Block WATER = new Block("minecraft:water", false, true, false);
    public static final Block LAVA = new Block("minecraft:lava", false, true, false);
    public static final Block OAK_LEAVES = new Block("minecraft:oak_leaves", true, false, true);
    public static final Block MAGMA_BLOCK = block("magma_block", true);
    public static final Block CACTUS = block("cactus", true);
    public static final Block FIRE = block("fire", false);
    public static final Block SOUL_FIRE = block("soul_fire", false);
    public static final Block CAMPFIRE = block("campfire", true);
    public static final Block SOUL_CAMPFIRE = block("soul_campfire", true);
    public static final Block SWEET_BERRY_BUSH = block("sweet_berry_bush", false);
    public static final Block POWDER_SNOW = block("powder_snow", false);
    public static final Block WITHER_ROSE = block("wither_rose", false);
    public static final Block POINTED_DRIPSTONE = block("pointed_dripstone", true);
    public static final Block NETHER_PORTAL = block("nether_portal", false);
    public static final Block END_PORTAL = block("end_portal", false);
    public static final Block END_GATEWAY = block("end_gateway", false);
    public static final Block COBWEB = block("cobweb", false);

    private Blocks() {
    }

    // A non-fluid, non-leaves block with or without a collision shape.
    private static Block block(String path, boolean collision) {
        return new Block("minecraft:" + path, collision, false, false);
    }
}
