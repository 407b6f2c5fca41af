// Stand-in for Minecraft's Blocks: the block kinds the flat world and the landing checks use.
package net.minecraft.world.level.block;

public final class Blocks {
    /**
     * Only these eighteen blocks exist, each just a collision flag and a fluid flag.
     */
    public static final Block AIR = new Block(false, false);
    public static final Block STONE = new Block(true, false);
    public static final Block BEDROCK = new Block(true, false);
    public static final Block LAVA = new Block(false, true);
    public static final Block MAGMA_BLOCK = new Block(true, false);
    public static final Block CACTUS = new Block(true, false);
    public static final Block FIRE = new Block(false, false);
    public static final Block SOUL_FIRE = new Block(false, false);
    public static final Block CAMPFIRE = new Block(true, false);
    public static final Block SOUL_CAMPFIRE = new Block(true, false);
    public static final Block SWEET_BERRY_BUSH = new Block(false, false);
    public static final Block POWDER_SNOW = new Block(false, false);
    public static final Block WITHER_ROSE = new Block(false, false);
    public static final Block POINTED_DRIPSTONE = new Block(true, false);
    public static final Block NETHER_PORTAL = new Block(false, false);
    public static final Block END_PORTAL = new Block(false, false);
    public static final Block END_GATEWAY = new Block(false, false);
    public static final Block COBWEB = new Block(false, false);

    private Blocks() {
    }
}
