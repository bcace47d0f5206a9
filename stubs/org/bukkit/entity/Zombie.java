// Part of the stand-in for the Minecraft server: a zombie.
package org.bukkit.entity;

public class Zombie extends LivingEntity {
}
