// Part of the stand-in for the Minecraft server: a thrown snowball.
package org.bukkit.entity;

public class Snowball extends Projectile {
}
