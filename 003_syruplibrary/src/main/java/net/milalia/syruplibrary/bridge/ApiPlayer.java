/*
 * Adapts a server-side player to the SyrupPlayer API by holding only the server, UUID and name,
 * and looking up the live ServerPlayer again on every call. resolve returns null for an absent,
 * removed or disconnected player, and require turns that into an IllegalStateException. As a
 * result, most methods throw when the player is offline, while messaging and teleport return
 * quietly instead. Item capture and giving pass stacks through ItemStack.CODEC with registry-aware
 * NBT ops and TagConverter. Speed boosts go through a nested reflective helper that picks, once at
 * class load, between id-keyed and UUID-keyed AttributeModifier constructors.
 */
package net.milalia.syruplibrary.bridge;

import com.mojang.serialization.DynamicOps;

import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.milalia.syruplibrary.api.entity.SyrupPlayer;
import net.milalia.syruplibrary.api.nbt.SyrupCompound;
import net.milalia.syruplibrary.api.server.SyrupServer;
import net.milalia.syruplibrary.api.world.SyrupLocation;
import net.milalia.syruplibrary.api.world.SyrupTeleportResult;
import net.milalia.syruplibrary.libs.kyori.adventure.text.Component;
import net.milalia.syruplibrary.teleport.SyrupTeleports;
import net.milalia.syruplibrary.teleport.TeleportResult;
import net.milalia.syruplibrary.teleport.TeleportTarget;

final class ApiPlayer implements SyrupPlayer {
    private final MinecraftServer server;
    /**
     * The only identity every lookup uses; equals and hashCode depend on it alone, so two wrappers
     * with different names but the same UUID are equal.
     */
    private final UUID uuid;
    /**
     * Captured when the wrapper is built and never refreshed; it appears only in the offline error
     * message thrown by require.
     */
    private final String name;

    ApiPlayer(MinecraftServer server, UUID uuid, String name) {
        this.server = Objects.requireNonNull(server, "server");
        this.uuid = Objects.requireNonNull(uuid, "uuid");
        this.name = Objects.requireNonNull(name, "name");
    }

    /**
     * No reference to the ServerPlayer is kept, so a later player with the same UUID will resolve
     * through this wrapper; the constructor throws NullPointerException if the level gives no
     * server.
     */
    static ApiPlayer of(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        return new ApiPlayer(server, player.getUUID(), player.getScoreboardName());
    }

    @Override public UUID uuid() { return uuid; }
    @Override public String name() { return name; }
    /**
     * Goes through resolve, so a player still in the list but removed or disconnected counts as
     * offline.
     */
    @Override public boolean isOnline() { return resolve() != null; }
    /**
     * A new ApiServer is built on each call over the same MinecraftServer.
     */
    @Override public SyrupServer server() { return new ApiServer(server); }

    @Override public Component displayName() {
        return TextConverter.toAdventure(require().getDisplayName());
    }

    @Override public void refreshDisplayName() {
        // Re-broadcast this player's display name to every connected client.
        ServerPlayer player = require();
        server.getPlayerList().broadcastAll(new ClientboundPlayerInfoUpdatePacket(
            ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME, player));
    }

    @Override public SyrupLocation location() {
        ServerPlayer p = require();
        // The dimension key is turned into its id through Dimensions, and rotation is passed as
        // yaw (getYRot) and then pitch (getXRot).
        return new SyrupLocation(Dimensions.id(p.level().dimension()), p.getX(), p.getY(), p.getZ(),
            p.getYRot(), p.getXRot());
    }

    @Override public float health() { return require().getHealth(); }
    @Override public float maxHealth() { return require().getMaxHealth(); }
    @Override public void setHealth(float health) { require().setHealth(health); }
    /**
     * The value is handed to FoodData as given; this method does no range checking of its own.
     */
    @Override public void setFoodLevel(int foodLevel) { require().getFoodData().setFoodLevel(foodLevel); }
    @Override public void setSaturation(float saturation) { require().getFoodData().setSaturation(saturation); }
    @Override public void clearFire() { require().clearFire(); }

    @Override public boolean canFly() { return require().getAbilities().mayfly; }

    @Override public void setCanFly(boolean canFly) {
        ServerPlayer p = require();
        p.getAbilities().mayfly = canFly;
        // Revoking flight also ends any current flight; granting it leaves the flying flag as it
        // was.
        if (!canFly) p.getAbilities().flying = false;
        // Sends the changed ability flags to the client; without it the client keeps acting on the
        // old flags.
        p.onUpdateAbilities();
    }

    @Override public boolean isFlying() { return require().getAbilities().flying; }

    @Override public void setFlying(boolean flying) {
        ServerPlayer p = require();
        p.getAbilities().flying = flying;
        p.onUpdateAbilities();
    }

    @Override public boolean isInvulnerable() { return require().getAbilities().invulnerable; }

    @Override public void setInvulnerable(boolean invulnerable) {
        ServerPlayer p = require();
        p.getAbilities().invulnerable = invulnerable;
        p.onUpdateAbilities();
    }

    @Override public boolean isCreativeOrSpectator() {
        // Reads the mode from the player's game-mode manager; survival and adventure both return
        // false.
        GameType gt = require().gameMode.getGameModeForPlayer();
        return gt == GameType.CREATIVE || gt == GameType.SPECTATOR;
    }

    @Override public boolean isSpectator() { return require().isSpectator(); }

    @SuppressWarnings("deprecation")
    @Override
    public java.util.OptionalDouble speedBoostPercent(String modifierKey, UUID legacyUuid) {
        // Splits modifierKey into namespace (key[0]) and path (key[1]); this runs before the
        // player lookup, so a bad key fails even for an offline player.
        String[] key = Dimensions.parseKeyParts(modifierKey, "modifierKey");
        ServerPlayer player = require();
        var instance = player.getAttribute(Attributes.MOVEMENT_SPEED);
        // A missing movement-speed attribute gives an empty result, which is different from 0.0.
        if (instance == null) return java.util.OptionalDouble.empty();
        var existing = SpeedModifierSupport.getModifier(instance, key[0], key[1], legacyUuid);
        // The modifier stores a fraction, so an amount of 0.25 reads as 25.0 percent; an absent
        // modifier reads as 0.0.
        return java.util.OptionalDouble.of(existing == null ? 0.0 : SpeedModifierSupport.getAmount(existing) * 100.0);
    }

    @Override
    public boolean setSpeedBoostPercent(String modifierKey, UUID legacyUuid, double percent) {
        String[] key = Dimensions.parseKeyParts(modifierKey, "modifierKey");
        // NaN and infinities are rejected before the player is looked up.
        if (!Double.isFinite(percent)) throw new IllegalArgumentException("percent must be finite: " + percent);
        ServerPlayer player = require();
        var instance = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (instance == null) return false;
        var current = SpeedModifierSupport.getModifier(instance, key[0], key[1], legacyUuid);
        // In the id-keyed form the modifier that was found is removed directly. In the UUID-keyed
        // form removal goes through the reflective removeModifier(UUID) using the derived key,
        // whether or not a modifier was found.
        if (SpeedModifierSupport.USE_ID) {
            if (current != null) instance.removeModifier(current);
        } else {
            SpeedModifierSupport.removeByUuid(instance, key[0], key[1], legacyUuid);
        }
        // Zero leaves the modifier removed instead of adding one that does nothing; 50 percent
        // adds an amount of 0.5 with ADD_MULTIPLIED_TOTAL.
        if (percent != 0.0) instance.addPermanentModifier(
            SpeedModifierSupport.create(key[0], key[1], legacyUuid, percent / 100.0));
        // True whenever the attribute exists, including when percent was zero and nothing was
        // present to remove.
        return true;
    }

    @Override public boolean isAlive() { return require().isAlive(); }
    /**
     * hurtTime stays positive while the hurt countdown runs after damage.
     */
    @Override public boolean isRecentlyHurt() { return require().hurtTime > 0; }

    @Override public void sendMessage(Component message) {
        ServerPlayer player = resolve();
        // Offline players are skipped silently.
        if (player != null) player.sendSystemMessage(TextConverter.toMinecraft(message), false);
    }

    @Override public void sendActionBar(Component message) {
        ServerPlayer player = resolve();
        // The true flag routes the text to the action bar instead of chat; offline players are
        // skipped here too.
        if (player != null) player.sendSystemMessage(TextConverter.toMinecraft(message), true);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Optional<SyrupLocation> raycastTopBlock(double maxDistance) {
        // Rejects NaN, infinities, zero and negative distances.
        if (!Double.isFinite(maxDistance) || maxDistance <= 0.0) {
            throw new IllegalArgumentException("maxDistance must be finite and positive: " + maxDistance);
        }
        ServerPlayer player = require();
        Level level = player.level();
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        // getLookAngle is a unit vector, so with maxDistance 5 the ray ends 5 blocks ahead along
        // the view.
        Vec3 target = eye.add(look.scale(maxDistance));
        // OUTLINE shape + NONE fluid: precise non-fluid collision, fluid passes through.
        BlockHitResult hit = level.clip(new ClipContext(eye, target,
            ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        // Nothing hit within range gives an empty result instead of a location.
        if (hit.getType() == HitResult.Type.MISS) return Optional.empty();
        // The hit only picks the column; the returned Y comes from the motion-blocking heightmap
        // of that column, so aiming at the side of a wall still lands on top of it.
        BlockPos top = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, hit.getBlockPos());
        // Adding 0.5 centres the location on X and Z, the heightmap Y is used unchanged, and the
        // player's current rotation is kept.
        return Optional.of(new SyrupLocation(Dimensions.id(level.dimension()),
            top.getX() + 0.5, top.getY(), top.getZ() + 0.5,
            player.getYRot(), player.getXRot()));
    }

    @Override
    public SyrupTeleportResult teleport(SyrupLocation location) {
        Objects.requireNonNull(location, "location");
        // Offline players give PLAYER_OFFLINE instead of the exception that require would throw.
        ServerPlayer player = resolve();
        if (player == null) return SyrupTeleportResult.PLAYER_OFFLINE;

        // Unknown dimension ids are reported before any teleport is attempted.
        ResourceKey<Level> dimension = Dimensions.key(server, location.dimension());
        if (dimension == null) return SyrupTeleportResult.UNKNOWN_DIMENSION;

        TeleportTarget target = new TeleportTarget(dimension,
            new Vec3(location.x(), location.y(), location.z()), location.yaw(), location.pitch());
        TeleportResult result = SyrupTeleports.teleport(player, target);
        // Maps each internal result to its API value; WRONG_THREAD is the one internal result with
        // no API value and becomes an exception.
        return switch (result) {
            case SUCCESS -> SyrupTeleportResult.SUCCESS;
            case UNKNOWN_DIMENSION -> SyrupTeleportResult.UNKNOWN_DIMENSION;
            case INVALID_DESTINATION -> SyrupTeleportResult.INVALID_DESTINATION;
            case TELEPORT_REJECTED -> SyrupTeleportResult.REJECTED;
            case WRONG_THREAD -> throw new IllegalStateException("Players must be teleported on the server thread");
        };
    }

    @Override
    public void openWorkstation(net.milalia.syruplibrary.api.inventory.SyrupWorkstation workstation,
                                Component title) {
        Objects.requireNonNull(workstation, "workstation");
        Objects.requireNonNull(title, "title");
        PlayerMenus.openWorkstation(require(), workstation, title);
    }

    @Override
    public void openTrashcan(Component title) {
        Objects.requireNonNull(title, "title");
        PlayerMenus.openTrashcan(require(), title);
    }

    @Override
    public void openEnderChest(SyrupPlayer owner, Component title) {
        Objects.requireNonNull(owner, "owner");
        Objects.requireNonNull(title, "title");
        ServerPlayer viewer = require();
        // Casts owner to ApiPlayer, so any other SyrupPlayer implementation throws
        // ClassCastException; both the viewer and the owner must be online.
        ServerPlayer target = ((ApiPlayer) owner).require();
        PlayerMenus.openEnderChest(viewer, target, title);
    }

    @Override
    public void openInventoryView(SyrupPlayer target, Component title) {
        Objects.requireNonNull(target, "target");
        Objects.requireNonNull(title, "title");
        ServerPlayer viewer = require();
        // Same cast and online requirement as openEnderChest, applied to the target.
        ServerPlayer targetPlayer = ((ApiPlayer) target).require();
        PlayerMenus.openInventoryView(viewer, targetPlayer, title);
    }

    @Override
    public java.util.List<SyrupCompound> captureInventoryItems(boolean hotbarOnly) {
        ServerPlayer player = require();
        // Hotbar means slots 0 to 8; otherwise every slot of the inventory container is scanned.
        int size = hotbarOnly ? 9 : player.getInventory().getContainerSize();
        // Registry-aware ops are needed so that item data referring to registries can be encoded.
        DynamicOps<Tag> ops = serializationOps(server);
        java.util.List<SyrupCompound> captured = new java.util.ArrayList<>();
        for (int slot = 0; slot < size; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            // Empty slots are skipped, so list positions do not match slot numbers.
            if (stack.isEmpty()) continue;
            // Encodes a copy so the live stack is untouched; encoding failures and non-compound
            // results are dropped without notice.
            ItemStack.CODEC.encodeStart(ops, stack.copy()).result().ifPresent(tag -> {
                if (tag instanceof CompoundTag nbt) captured.add(TagConverter.toApi(nbt));
            });
        }
        // Returns an unmodifiable copy of the collected list.
        return java.util.List.copyOf(captured);
    }

    @Override
    public int giveItems(java.util.List<SyrupCompound> items, boolean dropExcess) {
        Objects.requireNonNull(items, "items");
        ServerPlayer player = require();
        DynamicOps<Tag> ops = serializationOps(server);
        int given = 0;
        for (SyrupCompound compound : items) {
            // Null entries and entries that fail to decode or decode to an empty stack are skipped
            // without counting.
            if (compound == null) continue;
            Optional<ItemStack> decoded = ItemStack.CODEC.parse(ops, TagConverter.toMinecraft(compound)).result();
            if (decoded.isEmpty()) continue;
            ItemStack stack = decoded.get().copy();
            if (stack.isEmpty()) continue;
            int original = stack.getCount();
            // Inventory.add shrinks the stack by whatever fit, leaving the remainder in stack.
            player.getInventory().add(stack);
            if (!stack.isEmpty() && dropExcess) {
                dropItem(player, stack);
                // Zeroing the count after dropping makes the entry count as fully given below.
                stack.setCount(0);
            }
            // An entry counts if any part of it was placed or dropped; for example, 64 items with
            // room for 10 and no dropping leaves 54, which is less than 64, so it counts.
            if (stack.getCount() < original) given++;
        }
        return given;
    }

    @Override
    public net.milalia.syruplibrary.api.inventory.SyrupHatResult equipMainHandAsHat() {
        ServerPlayer player = require();
        // Works on copies, so the player's slots change only through the setters below.
        ItemStack mainHand = player.getMainHandItem().copy();
        if (mainHand.isEmpty()) {
            return net.milalia.syruplibrary.api.inventory.SyrupHatResult.EMPTY_HAND;
        }

        ItemStack head = player.getItemBySlot(EquipmentSlot.HEAD).copy();
        // Binding blocks the swap only when a hat is present and the player is not in creative
        // mode.
        if (!head.isEmpty() && !player.isCreative() && hasBindingCurse(head)) {
            return net.milalia.syruplibrary.api.inventory.SyrupHatResult.BINDING_CURSE;
        }

        // For a stack, one item goes on the head and the rest stays in hand; for example, 5
        // pumpkins become 1 worn and 4 held.
        if (mainHand.getCount() > 1) {
            player.setItemSlot(EquipmentSlot.HEAD, mainHand.copyWithCount(1));
            player.setItemInHand(InteractionHand.MAIN_HAND,
                mainHand.copyWithCount(mainHand.getCount() - 1));
            // add returns false when the old hat did not fully fit, and whatever remains of it is
            // dropped at the player.
            if (!head.isEmpty() && !player.getInventory().add(head) && !head.isEmpty()) {
                dropItem(player, head);
            }
        } else {
            // A single item swaps with the head slot; an empty head leaves the hand empty.
            player.setItemInHand(InteractionHand.MAIN_HAND, head);
            player.setItemSlot(EquipmentSlot.HEAD, mainHand);
        }
        return net.milalia.syruplibrary.api.inventory.SyrupHatResult.SUCCESS;
    }

    static DynamicOps<Tag> serializationOps(MinecraftServer server) {
        // Wraps NbtOps with the server's registry access so codecs can resolve registry
        // references.
        return server.registryAccess().createSerializationContext(NbtOps.INSTANCE);
    }

    private static void dropItem(ServerPlayer player, ItemStack stack) {
        Level level = player.level();
        ItemEntity entity = new ItemEntity(level,
            player.getX(), player.getY() + 0.5, player.getZ(), stack.copy());
        // The default pickup delay stops the player from collecting the item again at once.
        entity.setDefaultPickUpDelay();
        level.addFreshEntity(entity);
    }

    private static boolean hasBindingCurse(ItemStack stack) {
        // Tests for the PREVENT_ARMOR_CHANGE enchantment effect, which is what Curse of Binding
        // carries.
        return net.minecraft.world.item.enchantment.EnchantmentHelper.has(
            stack, net.minecraft.world.item.enchantment.EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE);
    }

    @Override public void disconnect(Component reason) {
        Objects.requireNonNull(reason, "reason");
        require().connection.disconnect(TextConverter.toMinecraft(reason));
    }

    @Override public boolean equals(Object o) { return o instanceof ApiPlayer p && uuid.equals(p.uuid); }
    @Override public int hashCode() { return uuid.hashCode(); }

    private ServerPlayer resolve() {
        ServerPlayer p = server.getPlayerList().getPlayer(uuid);
        // A list entry that is removed or already disconnected is treated as offline.
        return (p == null || p.isRemoved() || p.hasDisconnected()) ? null : p;
    }

    private ServerPlayer require() {
        ServerPlayer p = resolve();
        if (p == null) throw new IllegalStateException("Player is offline: " + name);
        return p;
    }

    /**
     * Reflective access to movement speed modifiers, supporting both the id-keyed and the
     * UUID-keyed {@link AttributeModifier} constructor shapes found at runtime.
     */
    private static final class SpeedModifierSupport {
        /**
         * True when the id-keyed constructor was found; this decides which key type resolveKey
         * produces and how modifiers are removed.
         */
        private static final boolean USE_ID;
        private static final java.lang.reflect.Constructor<AttributeModifier> MODIFIER_CONSTRUCTOR;
        private static final java.lang.reflect.Method ID_FACTORY;
        private static final java.lang.reflect.Method GET_MODIFIER;
        private static final java.lang.reflect.Method REMOVE_BY_UUID;
        private static final java.lang.reflect.Method GET_AMOUNT;
        /**
         * ADD_MULTIPLIED_TOTAL scales the final speed by (1 + amount), so an amount of 0.5 gives
         * 150 percent speed.
         */
        private static final AttributeModifier.Operation OPERATION =
            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;

        static {
            java.lang.reflect.Constructor<AttributeModifier> idCtor = null;
            java.lang.reflect.Constructor<AttributeModifier> uuidCtor = null;
            for (java.lang.reflect.Constructor<?> candidate : AttributeModifier.class.getConstructors()) {
                Class<?>[] params = candidate.getParameterTypes();
                // The id form is recognised by shape: three parameters whose first is neither UUID
                // nor String, then double and Operation.
                if (params.length == 3 && params[0] != UUID.class && params[0] != String.class
                        && params[1] == double.class && params[2] == AttributeModifier.Operation.class) {
                    @SuppressWarnings("unchecked")
                    var typed = (java.lang.reflect.Constructor<AttributeModifier>) candidate;
                    idCtor = typed;
                } else if (params.length == 4 && params[0] == UUID.class
                        && params[1] == String.class
                        && params[2] == double.class && params[3] == AttributeModifier.Operation.class) {
                    @SuppressWarnings("unchecked")
                    var typed = (java.lang.reflect.Constructor<AttributeModifier>) candidate;
                    uuidCtor = typed;
                }
            }

            // When both shapes exist, the id form wins, and its key type is taken from the
            // constructor's first parameter.
            if (idCtor != null) {
                Class<?> idType = idCtor.getParameterTypes()[0];
                USE_ID = true;
                MODIFIER_CONSTRUCTOR = idCtor;
                ID_FACTORY = findStaticIdFactory(idType);
                GET_MODIFIER = findGetModifier(idType);
                REMOVE_BY_UUID = null;
            } else if (uuidCtor != null) {
                USE_ID = false;
                MODIFIER_CONSTRUCTOR = uuidCtor;
                ID_FACTORY = null;
                GET_MODIFIER = findGetModifier(UUID.class);
                REMOVE_BY_UUID = findRemoveByUuid();
            } else {
                // Failing here fails class initialisation, so the first speed call throws
                // ExceptionInInitializerError.
                throw new IllegalStateException("Could not find supported AttributeModifier constructor");
            }
            GET_AMOUNT = findGetAmount();
        }

        private static java.lang.reflect.Method findStaticIdFactory(Class<?> idType) {
            for (java.lang.reflect.Method method : idType.getMethods()) {
                int mods = method.getModifiers();
                Class<?>[] params = method.getParameterTypes();
                // Looks for a public static (String, String) method on the id type that returns
                // that same type.
                if (java.lang.reflect.Modifier.isPublic(mods)
                        && java.lang.reflect.Modifier.isStatic(mods)
                        && method.getReturnType() == idType && params.length == 2
                        && params[0] == String.class && params[1] == String.class) {
                    return method;
                }
            }
            throw new IllegalStateException("Could not find static (String, String) factory on "
                + idType.getName());
        }

        /**
         * Finds a public instance lookup that takes the given key type and returns an
         * AttributeModifier.
         */
        private static java.lang.reflect.Method findGetModifier(Class<?> keyType) {
            for (java.lang.reflect.Method method : AttributeInstance.class.getMethods()) {
                int mods = method.getModifiers();
                Class<?>[] params = method.getParameterTypes();
                if (java.lang.reflect.Modifier.isPublic(mods)
                        && !java.lang.reflect.Modifier.isStatic(mods)
                        && method.getReturnType() == AttributeModifier.class
                        && params.length == 1 && params[0] == keyType) {
                    return method;
                }
            }
            throw new IllegalStateException("Could not find AttributeInstance modifier lookup for "
                + keyType.getName());
        }

        /**
         * Finds a public void instance method that takes a UUID, used only in the UUID-keyed form.
         */
        private static java.lang.reflect.Method findRemoveByUuid() {
            for (java.lang.reflect.Method method : AttributeInstance.class.getMethods()) {
                int mods = method.getModifiers();
                Class<?>[] params = method.getParameterTypes();
                if (java.lang.reflect.Modifier.isPublic(mods)
                        && !java.lang.reflect.Modifier.isStatic(mods)
                        && method.getReturnType() == void.class
                        && params.length == 1 && params[0] == UUID.class) {
                    return method;
                }
            }
            throw new IllegalStateException("Could not find AttributeInstance.removeModifier(UUID)");
        }

        private static java.lang.reflect.Method findGetAmount() {
            for (java.lang.reflect.Method method : AttributeModifier.class.getMethods()) {
                int mods = method.getModifiers();
                // Takes the first public no-argument instance method that returns double.
                if (java.lang.reflect.Modifier.isPublic(mods)
                        && !java.lang.reflect.Modifier.isStatic(mods)
                        && method.getReturnType() == double.class && method.getParameterCount() == 0) {
                    return method;
                }
            }
            throw new IllegalStateException("Could not find AttributeModifier amount getter");
        }

        /**
         * In the UUID form, a supplied legacyUuid wins; otherwise a name-based UUID is made from
         * the UTF-8 bytes of "namespace:path", so the same key always gives the same UUID. In the
         * id form legacyUuid is ignored.
         */
        private static Object resolveKey(String namespace, String path, UUID legacyUuid) {
            if (!USE_ID) {
                if (legacyUuid != null) return legacyUuid;
                return UUID.nameUUIDFromBytes(
                    (namespace + ":" + path).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            try {
                return ID_FACTORY.invoke(null, namespace, path);
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable cause = e.getCause();
                // An IllegalArgumentException from the factory is rethrown unchanged; any other
                // cause is wrapped with the key in the message.
                if (cause instanceof IllegalArgumentException iae) throw iae;
                throw new IllegalArgumentException(
                    "Invalid modifierKey: " + namespace + ":" + path, cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct modifier id: "
                    + namespace + ":" + path, e);
            }
        }

        private static AttributeModifier getModifier(AttributeInstance instance, String namespace,
                                                     String path, UUID legacyUuid) {
            Object key = resolveKey(namespace, path, legacyUuid);
            try {
                // Yields null when the instance has no modifier under that key.
                return (AttributeModifier) GET_MODIFIER.invoke(instance, key);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to read attribute modifier", e);
            }
        }

        private static void removeByUuid(AttributeInstance instance, String namespace, String path,
                                         UUID legacyUuid) {
            UUID key = (UUID) resolveKey(namespace, path, legacyUuid);
            try {
                REMOVE_BY_UUID.invoke(instance, key);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to remove attribute modifier", e);
            }
        }

        private static double getAmount(AttributeModifier modifier) {
            try {
                // The reflective call returns a boxed Double, which is unboxed here.
                return (Double) GET_AMOUNT.invoke(modifier);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to read attribute modifier amount", e);
            }
        }

        private static AttributeModifier create(String namespace, String path,
                                                UUID legacyUuid, double amount) {
            try {
                if (USE_ID) {
                    Object id = resolveKey(namespace, path, legacyUuid);
                    return MODIFIER_CONSTRUCTOR.newInstance(id, amount, OPERATION);
                }
                UUID uuid = (UUID) resolveKey(namespace, path, legacyUuid);
                // The UUID form also takes a name, given as "namespace:path".
                return MODIFIER_CONSTRUCTOR.newInstance(
                    uuid, namespace + ":" + path, amount, OPERATION);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to create attribute modifier", e);
            }
        }
    }
}
