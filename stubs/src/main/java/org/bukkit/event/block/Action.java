// Stand-in for the server API's Action: how a player clicked.
package org.bukkit.event.block;

public enum Action {
    /**
     * Bukkit's Action also has LEFT_CLICK_AIR, RIGHT_CLICK_AIR and PHYSICAL.
     */
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
