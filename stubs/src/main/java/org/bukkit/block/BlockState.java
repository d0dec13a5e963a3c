// Stand-in for the server API's BlockState: what a block holds beyond its type.
package org.bukkit.block;

/**
 * Empty here; Bukkit's BlockState declares getType, getBlock, update and more.
 */
public interface BlockState {
}
