// Stand-in for the Deadbolt protection plug-in: keeps which blocks it protects and for whom.
package com.ixralio.deadbolt;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Deadbolt extends JavaPlugin {

    private static final Map<Block, String> owners = new HashMap<Block, String>();

    public static void protect(Block block, String owner) {
        owners.put(block, owner);
    }

    /** A block it does not protect is open to all. */
    public static boolean isAuthorized(Player player, Block block) {
        String owner = owners.get(block);
        return owner == null || owner.equalsIgnoreCase(player.getName());
    }
}
