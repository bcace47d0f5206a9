// Part of the stand-in for the Minecraft server: a mooshroom.
package org.bukkit.entity;

public class MushroomCow extends Cow {
}
