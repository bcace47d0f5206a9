// Part of the stand-in for the Minecraft server: a witch.
package org.bukkit.entity;

public class Witch extends LivingEntity {
}
