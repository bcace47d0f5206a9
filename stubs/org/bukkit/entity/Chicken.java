// Part of the stand-in for the Minecraft server: a chicken.
package org.bukkit.entity;

public class Chicken extends Ageable {
}
