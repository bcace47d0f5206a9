// Part of the stand-in for the Minecraft server: the meta of a firework, its effects and power.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta extends ItemMeta {
    private List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
    private int power;

    /**
     * A null effect is simply added here, whereas Bukkit rejects it with an
     * IllegalArgumentException.
     */
    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }

    public List<FireworkEffect> getEffects() {
        return new ArrayList<FireworkEffect>(effects);
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        if (power < 0 || power > 128) {
            throw new IllegalArgumentException("Power cannot be less than zero or greater than 128");
        }
        this.power = power;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && effects.isEmpty() && power == 0;
    }

    @Override
    public String describe() {
        return super.describe() + (effects.isEmpty() && power == 0 ? "" : " power " + power + " effects " + effects);
    }

    @Override
    public FireworkMeta clone() {
        FireworkMeta m = (FireworkMeta) super.clone();
        m.effects = new ArrayList<FireworkEffect>(effects);
        return m;
    }
}
