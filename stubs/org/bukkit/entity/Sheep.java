// Part of the stand-in for the Minecraft server: a sheep.
package org.bukkit.entity;

public class Sheep extends Ageable {
}
