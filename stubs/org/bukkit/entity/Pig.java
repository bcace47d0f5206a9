// Part of the stand-in for the Minecraft server: a pig.
package org.bukkit.entity;

public class Pig extends Ageable {
}
