// Stand-in for Minecraft's IntegratedServer: the singleplayer server over one world, whose
// queued work runs at the start of each client tick.
package net.minecraft.client.server;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class IntegratedServer {
    private final ServerLevel level;
    private final PlayerList players;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public IntegratedServer(ServerLevel level, PlayerList players) {
        this.level = level;
        this.players = players;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * Queued tasks run only when this is called, on the caller's thread.
     */
    public void runTasks() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        // Only the level given to the constructor is known; any other dimension gives null.
        return level.dimension() == dimension ? level : null;
    }

    public PlayerList getPlayerList() {
        return players;
    }
}
