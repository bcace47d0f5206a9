// Part of the stand-in for the Minecraft server: a silverfish.
package org.bukkit.entity;

public class Silverfish extends LivingEntity {
}
