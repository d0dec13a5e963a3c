// Stand-in for the Lockette protection plug-in: keeps which blocks it protects and for whom.
package org.yi.acru.bukkit.Lockette;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.plugin.java.JavaPlugin;

public class Lockette extends JavaPlugin {

    private static final Map<Block, String> owners = new HashMap<Block, String>();

    public static void protect(Block block, String owner) {
        owners.put(block, owner);
    }

    /** Null for a block it does not protect. */
    public static String getProtectedOwner(Block block) {
        return owners.get(block);
    }
}
