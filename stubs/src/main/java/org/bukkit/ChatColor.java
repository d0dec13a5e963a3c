// Stand-in for the server API's ChatColor: the colours the plug-in names, as chat colour codes.
package org.bukkit;

public enum ChatColor {
    /**
     * Only three colours here; Bukkit's ChatColor has sixteen.
     */
    RED('c'), GOLD('6'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
