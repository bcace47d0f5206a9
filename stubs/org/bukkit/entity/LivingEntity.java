// Part of the stand-in for the Minecraft server: an entity with health, potion effects and a custom name.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
    private String customName;
    private boolean customNameVisible;
    private double health = 20;

    /** Gives the effect, replacing one of the same type; prints it. */
    public boolean addPotionEffect(PotionEffect effect) {
        // Always replaces and returns true, unlike Bukkit, which returns false without changing
        // anything when an effect of that type is already active.
        effects.put(effect.getType(), new PotionEffect(effect.getType(), effect.getDuration(), effect.getAmplifier()));
        Bukkit.getServer().print("potion " + label() + " + " + effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        if (effects.remove(type) != null) {
            Bukkit.getServer().print("potion " + label() + " - " + type.getName());
        }
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<PotionEffect>(effects.values());
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Takes any value, unlike Bukkit, which throws IllegalArgumentException below 0 or above
        // the maximum health.
        this.health = health;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, eyeHeight(), 0);
    }

    /**
     * A fixed 0.5 for any kind that doesn't override it, where the server gives each entity type
     * its own eye height.
     */
    protected double eyeHeight() {
        return 0.5;
    }

    protected double height() {
        return 1;
    }

    /** Effects run down one tick each and are taken when they end. */
    @Override
    public void serverTick() {
        super.serverTick();
        for (Iterator<Map.Entry<PotionEffectType, PotionEffect>> it = effects.entrySet().iterator(); it.hasNext();) {
            Map.Entry<PotionEffectType, PotionEffect> en = it.next();
            PotionEffect e = en.getValue();
            if (e.getDuration() <= 1) {
                it.remove();
                Bukkit.getServer().print("potion " + label() + " - " + e.getType().getName() + " (ended)");
            } else {
                en.setValue(new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier()));
            }
        }
    }

    /** The potion effects, for printing. */
    public String effects() {
        return effects.values().toString();
    }

    @Override
    protected String shownName() {
        return customName;
    }

    @Override
    public String describe() {
        return super.describe() + (customNameVisible ? " name-shown" : "") + (effects.isEmpty() ? "" : " effects " + effects());
    }
}
