// Part of the stand-in for the Minecraft server: a task that knows its own id, so it can cancel itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private int taskId = -1;

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        checkNotYetScheduled();
        BukkitTask t = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
        taskId = t.getTaskId();
        return t;
    }

    public synchronized void cancel() {
        Bukkit.getScheduler().cancelTask(getTaskId());
    }

    public synchronized int getTaskId() {
        if (taskId == -1) {
            throw new IllegalStateException("Not scheduled yet");
        }
        return taskId;
    }

    private void checkNotYetScheduled() {
        if (taskId != -1) {
            throw new IllegalStateException("Already scheduled as " + taskId);
        }
    }
}
