// Part of the stand-in for the Minecraft server: a zombie pigman.
package org.bukkit.entity;

public class PigZombie extends Zombie {
}
