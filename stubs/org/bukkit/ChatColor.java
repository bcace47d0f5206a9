// Part of the stand-in for the Minecraft server: chat colours, printed as the section sign and their code.
package org.bukkit;

public enum ChatColor {
    /**
     * Only a subset of Bukkit's colours.
     */
    BLUE('9'), DARK_GRAY('8'), GRAY('7'), GOLD('6'), AQUA('b'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f'),
    BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
