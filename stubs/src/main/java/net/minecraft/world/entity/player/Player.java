// Stand-in for Minecraft's Player: profile, inventory, ender chest, abilities, food and open menus.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public abstract class Player extends LivingEntity implements CommandSource {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final PlayerEnderChestContainer enderChestInventory = new PlayerEnderChestContainer();
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private int containerCounter;

    protected Player(Level level, GameProfile gameProfile) {
        super(level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
        this.inventoryMenu = new InventoryMenu(inventory, this);
        this.containerMenu = inventoryMenu;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public String getScoreboardName() {
        return gameProfile.getName();
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    // Posts NameFormat with the plain name and returns whatever the listeners made of it.
    @Override
    public Component getDisplayName() {
        PlayerEvent.NameFormat event = new PlayerEvent.NameFormat(this, Component.literal(getScoreboardName()));
        return NeoForge.EVENT_BUS.post(event).getDisplayname();
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public PlayerEnderChestContainer getEnderChestInventory() {
        return enderChestInventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    // Pushes ability changes to the client; nothing to push for a player without a connection.
    public void onUpdateAbilities() {
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isCreative() {
        return false;
    }

    @Override
    public void sendSystemMessage(Component message) {
    }

    // Hands and armor live in the inventory: main hand is the selected hotbar slot.
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return inventory.getItem(inventory.slotFor(slot));
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        inventory.setItem(inventory.slotFor(slot), stack);
    }

    // Opens a menu built by the provider, closing any other open menu first.
    public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    // Closes the open menu (which runs its removed(player)) and falls back to the inventory menu.
    public void closeContainer() {
        AbstractContainerMenu menu = containerMenu;
        containerMenu = inventoryMenu;
        if (menu != inventoryMenu) {
            menu.removed(this);
        }
    }

    // Throws the stack on the ground at the player's eyes, with the usual pickup delay.
    public ItemEntity drop(ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        entity.setDefaultPickUpDelay();
        level().addFreshEntity(entity);
        return entity;
    }
}
