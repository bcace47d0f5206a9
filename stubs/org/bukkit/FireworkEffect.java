// Part of the stand-in for the Minecraft server: one firework explosion, made through its builder.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * In this stub Type has only BALL and BURST of Bukkit's five shapes, with and withColor accept
 * null where Bukkit rejects it, and toString prints a short line instead of Bukkit's serialized
 * map.
 */
public final class FireworkEffect {
    public enum Type {
        BALL, BURST
    }

    private final Type type;
    private final boolean flicker, trail;
    private final List<Color> colors, fadeColors;

    private FireworkEffect(Builder b) {
        type = b.type;
        flicker = b.flicker;
        trail = b.trail;
        colors = new ArrayList<Color>(b.colors);
        fadeColors = new ArrayList<Color>(b.fadeColors);
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Printed as: TYPE colours #.. [fade #..] [flicker] [trail]. */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(type.name()).append(" colours");
        for (Color c : colors) {
            s.append(' ').append(c);
        }
        if (!fadeColors.isEmpty()) {
            s.append(" fade");
            for (Color c : fadeColors) {
                s.append(' ').append(c);
            }
        }
        return s.append(flicker ? " flicker" : "").append(trail ? " trail" : "").toString();
    }

    public static final class Builder {
        private Type type = Type.BALL;
        private boolean flicker, trail;
        private final List<Color> colors = new ArrayList<Color>(), fadeColors = new ArrayList<Color>();

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        public Builder withFade(Color... fade) {
            fadeColors.addAll(Arrays.asList(fade));
            return this;
        }

        public FireworkEffect build() {
            if (colors.isEmpty()) {
                throw new IllegalStateException("Cannot make a firework effect without any colour");
            }
            return new FireworkEffect(this);
        }
    }
}
