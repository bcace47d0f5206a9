// Part of the stand-in for the Minecraft server: a villager.
package org.bukkit.entity;

public class Villager extends Ageable {
}
