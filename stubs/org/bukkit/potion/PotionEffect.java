// Part of the stand-in for the Minecraft server: a potion effect of a type, a length in ticks and an amplifier.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    /**
     * Bukkit throws on a null type; this stub keeps it.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    /** Printed as: TYPE amplifier A for N ticks. */
    @Override
    public String toString() {
        return type.getName() + " amplifier " + amplifier + " for " + duration + " ticks";
    }
}
