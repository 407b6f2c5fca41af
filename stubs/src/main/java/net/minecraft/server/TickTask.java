// Stand-in for Minecraft's TickTask: work queued on the server for a later tick. The stand-in
// server runs every queued task at its next tick, whatever tick the task was queued on.
package net.minecraft.server;

public class TickTask implements Runnable {
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
