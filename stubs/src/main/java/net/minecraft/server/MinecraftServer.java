// Stand-in for Minecraft's MinecraftServer: a server with three flat levels, driven by the host
// calling tickServer() on the thread that constructed it.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.server.players.UserNameToIdResolver;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer implements CommandSource {
    // Console output; the host prints and clears it.
    public final List<Component> consoleOutput = Collections.synchronizedList(new ArrayList<>());

    private final Path worldDirectory;
    private final WorldData worldData;
    private final Thread serverThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int tickCount;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Services services = new Services(new UserNameToIdResolver());
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();

    /**
     * Minecraft's server builds its levels from the world save and its dimension registry; this
     * one always builds these three fixed flat levels and takes the level name from the directory
     * name.
     */
    public MinecraftServer(Path worldDirectory) {
        this.worldDirectory = worldDirectory.toAbsolutePath().normalize();
        this.worldData = new WorldData(this.worldDirectory.getFileName().toString());
        // Overworld: bedrock at -64, stone up to 63. Nether: bedrock at 0, stone up to 31, bedrock
        // ceiling at 127. End: bedrock at 0, stone up to 48.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, new DimensionType(-64, 384, 384, false), 63));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, new DimensionType(0, 256, 128, true), 31));
        levels.put(Level.END, new ServerLevel(this, Level.END, new DimensionType(0, 256, 256, false), 48));
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDirectory.resolve(resource.id()).normalize();
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public boolean isSameThread() {
        return Thread.currentThread() == serverThread;
    }

    // Runs the task at once on the server thread; from another thread, queues it for the next tickServer().
    public void execute(Runnable task) {
        if (isSameThread()) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    // Queues the task for the next tickServer(), whichever thread calls.
    public void schedule(TickTask task) {
        tasks.add(task);
    }

    public int getTickCount() {
        return tickCount;
    }

    // Runs the tasks queued before this tick (tasks they queue wait for the next tick), ticks the
    // players, then posts ServerTickEvent.Post. A failing task's exception propagates to the caller.
    public void tickServer() {
        // Minecraft's tickServer takes a BooleanSupplier and ticks every level, and NeoForge posts
        // ServerTickEvent.Pre before the tick; here there is no argument, no level ticking and no
        // Pre event, and queued tasks run inside the tick itself.
        tickCount++;
        for (int pending = tasks.size(); pending > 0; pending--) {
            tasks.poll().run();
        }
        List.copyOf(playerList.getPlayers()).forEach(ServerPlayer::tick);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public Services services() {
        return services;
    }

    public Commands getCommands() {
        return commands;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    // The console: permission level 4 at the overworld spawn.
    public CommandSourceStack createCommandSourceStack() {
        BlockPos spawn = overworld().getRespawnData().pos();
        return new CommandSourceStack(this, new Vec3(spawn.getX(), spawn.getY(), spawn.getZ()), Vec2.ZERO,
                overworld(), 4, "Server", Component.literal("Server"), this, null);
    }

    public int getProfilePermissions(GameProfile profile) {
        return playerList.getOpLevel(profile);
    }

    @Override
    public void sendSystemMessage(Component message) {
        consoleOutput.add(message);
    }
}
