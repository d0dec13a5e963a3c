// Stand-in for the LWC protection plug-in's core: keeps which blocks it protects and for whom.
package com.griefcraft.lwc;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class LWC {

    private static final LWC instance = new LWC();
    private final Map<Block, String> owners = new HashMap<Block, String>();

    public static LWC getInstance() {
        return instance;
    }

    public void protect(Block block, String owner) {
        owners.put(block, owner);
    }

    /** A block it does not protect is open to all. */
    public boolean canAccessProtection(Player player, Block block) {
        String owner = owners.get(block);
        // Only the owner passes here; real LWC also admits admins and public protections.
        return owner == null || owner.equalsIgnoreCase(player.getName());
    }
}
