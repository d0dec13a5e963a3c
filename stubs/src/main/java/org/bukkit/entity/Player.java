// Stand-in for the server API's Player: a name, granted permissions, the held stack and what it was told.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Player {

    private final String name;
    private ItemStack hand = new ItemStack(Material.AIR, 0);
    public final Set<String> permissions = new HashSet<String>();
    public final List<String> messages = new ArrayList<String>();

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        messages.add(message);
    }

    public boolean hasPermission(String permission) {
        // Only granted names count here; Bukkit also honours permission defaults and op status.
        return permissions.contains(permission);
    }

    public ItemStack getItemInHand() {
        return hand;
    }

    /** An empty hand holds an AIR stack of amount 0. */
    public void setItemInHand(ItemStack item) {
        hand = item == null ? new ItemStack(Material.AIR, 0) : item;
    }
}
