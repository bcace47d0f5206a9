// Part of the stand-in for the Minecraft server: a wolf.
package org.bukkit.entity;

public class Wolf extends Tameable {
    private boolean angry;

    public void setAngry(boolean angry) {
        this.angry = angry;
    }

    @Override
    public String describe() {
        return super.describe() + (angry ? " angry" : "");
    }
}
