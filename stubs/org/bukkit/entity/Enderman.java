// Part of the stand-in for the Minecraft server: a enderman.
package org.bukkit.entity;

public class Enderman extends LivingEntity {
}
