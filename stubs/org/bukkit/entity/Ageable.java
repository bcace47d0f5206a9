// Part of the stand-in for the Minecraft server: an animal that can be a baby.
package org.bukkit.entity;

public class Ageable extends LivingEntity {
    private boolean baby, ageLock;

    public void setBaby() {
        baby = true;
    }

    public void setAdult() {
        baby = false;
    }

    public void setAgeLock(boolean lock) {
        ageLock = lock;
    }

    @Override
    public String describe() {
        return super.describe() + (baby ? " baby" : " adult") + (ageLock ? " age-locked" : "");
    }
}
