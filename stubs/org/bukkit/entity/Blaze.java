// Part of the stand-in for the Minecraft server: a blaze.
package org.bukkit.entity;

public class Blaze extends LivingEntity {
}
