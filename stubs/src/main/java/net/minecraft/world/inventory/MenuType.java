// Stand-in for Minecraft's MenuType: which screen a menu shows on the client.
package net.minecraft.world.inventory;

public final class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>();
    public static final MenuType<ChestMenu> GENERIC_9x5 = new MenuType<>();
    public static final MenuType<CraftingMenu> CRAFTING = new MenuType<>();
    public static final MenuType<AnvilMenu> ANVIL = new MenuType<>();
    public static final MenuType<SmithingMenu> SMITHING = new MenuType<>();
    public static final MenuType<StonecutterMenu> STONECUTTER = new MenuType<>();
    public static final MenuType<GrindstoneMenu> GRINDSTONE = new MenuType<>();
    public static final MenuType<LoomMenu> LOOM = new MenuType<>();
    public static final MenuType<CartographyTableMenu> CARTOGRAPHY_TABLE = new MenuType<>();

    /**
     * Holds no menu constructor, so a type cannot build a menu, unlike Minecraft's.
     */
    private MenuType() {
    }
}
