// Stand-in for the server API's Furnace: a furnace block's state, with a live inventory.
package org.bukkit.block;

import org.bukkit.World;
import org.bukkit.inventory.FurnaceInventory;

public class Furnace implements BlockState {

    private final Block block;
    private final FurnaceInventory inventory = new FurnaceInventory();

    Furnace(Block block) {
        this.block = block;
    }

    public FurnaceInventory getInventory() {
        return inventory;
    }

    public World getWorld() {
        return block.world;
    }

    public Block getBlock() {
        return block;
    }

    public boolean update() {
        // Always true and writes nothing; Bukkit's writes the state back to the world.
        return true;
    }
}
