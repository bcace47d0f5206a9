// Part of the stand-in for the Minecraft server: the scheduler. Time moves only on "tick": each tick runs the tasks that are due,
// in the order they fall due and then were made. A delay below 1 runs on the next tick; a period below
// 1 repeats every tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private static final class Task implements BukkitTask {
        final int id;
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long nextRun;

        Task(int id, Plugin plugin, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }
    }

    private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
    private long currentTick;
    private int lastId;

    private Task add(Plugin plugin, Runnable runnable, long delay, long period) {
        if (plugin == null) {
            throw new IllegalArgumentException("Plugin cannot be null");
        }
        Task t = new Task(++lastId, plugin, runnable, currentTick + Math.max(1, delay), period);
        tasks.put(t.id, t);
        return t;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, -1).id;
    }

    /**
     * Any period below 1 repeats every tick here; in Bukkit only 0 becomes 1, and a negative
     * period runs the task once.
     */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(1, period)).id;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, -1);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, delay, Math.max(1, period));
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /** Stand-in: one tick passes; the due tasks run. */
    public void tick() {
        currentTick++;
        List<Task> due = new ArrayList<Task>();
        for (Task t : tasks.values()) {
            if (t.nextRun <= currentTick) {
                due.add(t);
            }
        }
        due.sort((a, b) -> a.nextRun != b.nextRun ? Long.compare(a.nextRun, b.nextRun) : Integer.compare(a.id, b.id));
        for (Task t : due) {
            if (tasks.get(t.id) != t) {
                continue; // cancelled by an earlier task this tick
            }
            if (t.period > 0) {
                t.nextRun = currentTick + t.period;
            } else {
                tasks.remove(t.id);
            }
            try {
                t.runnable.run();
            } catch (RuntimeException | Error e) {
                Bukkit.getServer().error("Task #" + t.id + " for " + t.plugin.getName() + " generated an exception", e);
            }
        }
    }

    /** Stand-in: drops a disabled plug-in's tasks. */
    public void cancelTasks(Plugin plugin) {
        for (Iterator<Task> it = tasks.values().iterator(); it.hasNext();) {
            if (it.next().plugin == plugin) {
                it.remove();
            }
        }
    }
}
