// Stand-in for Minecraft's Player: profile, inventory, ender chest, abilities, food and open menus.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public abstract class Player extends LivingEntity implements CommandSource {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();
    private final SimpleContainer enderChestInventory = new SimpleContainer(27);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    private int containerCounter;

    protected Player(Level level, GameProfile gameProfile) {
        super(level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public String getScoreboardName() {
        return gameProfile.getName();
    }

    // Posts NameFormat with the plain name and returns whatever the listeners made of it.
    public Component getDisplayName() {
        PlayerEvent.NameFormat event = new PlayerEvent.NameFormat(this, Component.literal(getScoreboardName()));
        return NeoForge.EVENT_BUS.post(event).getDisplayname();
    }

    public Vec3 getEyePosition() {
        // Eye height is fixed at 1.62, Minecraft's standing height; there crouching and other
        // poses change it, here nothing does.
        return new Vec3(getX(), getY() + 1.62, getZ());
    }

    public Vec3 getLookAngle() {
        return Vec3.directionFromRotation(getXRot(), getYRot());
    }

    public Inventory getInventory() {
        return inventory;
    }

    public SimpleContainer getEnderChestInventory() {
        return enderChestInventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    // Hands and armor live in the inventory: main hand is the selected hotbar slot.
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return inventory.getItem(inventory.slotFor(slot));
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        inventory.setItem(inventory.slotFor(slot), stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    // The main hand is the only hand callers use.
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(EquipmentSlot.MAINHAND, stack);
    }

    // Armor fits only its own slot; anything without an equipment slot fits the main hand.
    public boolean isEquippableInSlot(ItemStack stack, EquipmentSlot slot) {
        EquipmentSlot fits = stack.getItem().getEquipmentSlot();
        return fits == null ? slot == EquipmentSlot.MAINHAND : fits == slot;
    }

    // Opens a menu built by the provider, closing any other open menu first.
    public OptionalInt openMenu(MenuProvider provider) {
        closeContainer();
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, inventory, this);
        // Always returns the new id; Minecraft's Player returns empty, and only the server player
        // really opens a menu.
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

    // Throws the stack on the ground at the player's eyes.
    public void drop(ItemStack stack) {
        // Spawns an entity even for an empty stack, with no motion or pickup delay; Minecraft
        // skips empty stacks and throws the item with some spread.
        level.addFreshEntity(new ItemEntity(level, getX(), getEyePosition().y - 0.3, getZ(), stack));
    }
}
