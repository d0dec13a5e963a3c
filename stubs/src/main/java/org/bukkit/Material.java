// Stand-in for the server API's Material: the materials the plug-in and its config name.
package org.bukkit;

public enum Material {
    AIR, FURNACE, BURNING_FURNACE, STONE, COBBLESTONE, SAND, GLASS, IRON_ORE, IRON_INGOT, GOLD_ORE,
    GOLD_INGOT, PORK, GRILLED_PORK, RAW_FISH, COOKED_FISH, CLAY_BALL, CLAY_BRICK, CACTUS, INK_SACK,
    LOG, WOOD, COAL;

    public int getMaxStackSize() {
        // Always 64 here; in Bukkit the limit depends on the material.
        return 64;
    }
}
