// Stand-in for the server API's Block: a typed block at a position; a furnace holds its state.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

    final World world;
    private final Material type;
    private final int x, y, z;
    private final BlockState state;

    public Block(World world, Material type, int x, int y, int z) {
        this.world = world;
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
        state = type == Material.FURNACE || type == Material.BURNING_FURNACE ? new Furnace(this) : null;
    }

    public Material getType() {
        return type;
    }

    public BlockState getState() {
        return state;
    }

    public Block getRelative(BlockFace face) {
        // Always AIR here; Bukkit returns the block that is actually at that spot.
        return new Block(world, Material.AIR, x + face.x, y + face.y, z + face.z);
    }

    public Location getLocation() {
        return new Location(x, y, z);
    }
}
