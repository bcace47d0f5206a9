// Part of the stand-in for the Minecraft server: an RGB colour for leather armour and fireworks.
package org.bukkit;

public final class Color {
    public static final Color WHITE = fromRGB(0xFF, 0xFF, 0xFF);
    public static final Color BLACK = fromRGB(0, 0, 0);
    public static final Color RED = fromRGB(0xFF, 0, 0);
    public static final Color YELLOW = fromRGB(0xFF, 0xFF, 0);
    public static final Color GREEN = fromRGB(0, 0x80, 0);
    public static final Color AQUA = fromRGB(0, 0xFF, 0xFF);
    public static final Color BLUE = fromRGB(0, 0, 0xFF);
    public static final Color PURPLE = fromRGB(0x80, 0, 0x80);
    public static final Color ORANGE = fromRGB(0xFF, 0xA5, 0);

    private final int red, green, blue;

    private Color(int red, int green, int blue) {
        if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255) {
            throw new IllegalArgumentException("colour part out of 0-255: " + red + " " + green + " " + blue);
        }
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }

    public static Color fromBGR(int blue, int green, int red) {
        return new Color(red, green, blue);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).red == red && ((Color) o).green == green && ((Color) o).blue == blue;
    }

    @Override
    public int hashCode() {
        return (red << 16) | (green << 8) | blue;
    }

    /** Printed as #RRGGBB. */
    @Override
    public String toString() {
        // Bukkit's own Color prints a bracketed "Color:[rgb0x...]" form rather than #RRGGBB, so
        // text built from colours here does not match the real server's.
        return String.format("#%02X%02X%02X", red, green, blue);
    }
}
