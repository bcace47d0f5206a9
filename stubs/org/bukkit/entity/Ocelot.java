// Part of the stand-in for the Minecraft server: an ocelot or cat.
package org.bukkit.entity;

public class Ocelot extends Tameable {
    public enum Type {
        WILD_OCELOT, BLACK_CAT
    }

    private Type catType = Type.WILD_OCELOT;

    public void setCatType(Type type) {
        catType = type;
    }

    @Override
    public String describe() {
        return super.describe() + " " + catType;
    }
}
