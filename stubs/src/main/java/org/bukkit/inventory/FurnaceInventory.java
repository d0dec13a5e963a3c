// Stand-in for the server API's FurnaceInventory: three slots, each an AIR stack when empty.
package org.bukkit.inventory;

import org.bukkit.Material;

public class FurnaceInventory {

    private final ItemStack[] slots = new ItemStack[3];

    public FurnaceInventory() {
        for (int i = 0; i < slots.length; i++) {
            clear(i);
        }
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public void clear(int slot) {
        slots[slot] = new ItemStack(Material.AIR, 0);
    }
}
