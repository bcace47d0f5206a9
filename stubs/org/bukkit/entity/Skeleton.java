// Part of the stand-in for the Minecraft server: a skeleton.
package org.bukkit.entity;

public class Skeleton extends LivingEntity {
}
