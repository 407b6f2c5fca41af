// Stand-in for Minecraft's MenuType: which screen a menu shows on the client.
package net.minecraft.world.inventory;

public final class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>("generic_9x3");
    public static final MenuType<ChestMenu> GENERIC_9x5 = new MenuType<>("generic_9x5");
    public static final MenuType<CraftingMenu> CRAFTING = new MenuType<>("crafting");
    public static final MenuType<AnvilMenu> ANVIL = new MenuType<>("anvil");
    public static final MenuType<SmithingMenu> SMITHING = new MenuType<>("smithing");
    public static final MenuType<StonecutterMenu> STONECUTTER = new MenuType<>("stonecutter");
    public static final MenuType<GrindstoneMenu> GRINDSTONE = new MenuType<>("grindstone");
    public static final MenuType<LoomMenu> LOOM = new MenuType<>("loom");
    public static final MenuType<CartographyTableMenu> CARTOGRAPHY_TABLE = new MenuType<>("cartography_table");

    private final String name;

    private MenuType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
