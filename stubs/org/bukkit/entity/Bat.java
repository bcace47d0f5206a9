// Part of the stand-in for the Minecraft server: a bat.
package org.bukkit.entity;

public class Bat extends LivingEntity {
}
