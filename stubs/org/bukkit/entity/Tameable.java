// Part of the stand-in for the Minecraft server: an animal that a player can tame and own.
package org.bukkit.entity;

public class Tameable extends Ageable {
    private boolean tamed;
    private Player owner;

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }

    /** Owning tames the animal. */
    public void setOwner(Player owner) {
        this.owner = owner;
        tamed |= owner != null;
    }

    @Override
    public String describe() {
        return super.describe() + (tamed ? " tamed" : "") + (owner != null ? " owner " + owner.getName() : "");
    }
}
