// Part of the stand-in for the Minecraft server: a task the scheduler holds.
package org.bukkit.scheduler;

/**
 * Only the id; Bukkit's task also offers cancel.
 */
public interface BukkitTask {
    int getTaskId();
}
