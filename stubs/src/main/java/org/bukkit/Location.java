// Stand-in for the server API's Location: a block position.
package org.bukkit;

public class Location {

    /**
     * Whole numbers and no world here; Bukkit's Location holds a world and double coordinates.
     */
    private final int x, y, z;

    public Location(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
