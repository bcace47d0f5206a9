// Part of the stand-in for the Minecraft server: a cow.
package org.bukkit.entity;

public class Cow extends Ageable {
}
