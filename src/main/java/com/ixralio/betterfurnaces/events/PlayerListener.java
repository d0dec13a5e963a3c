/*
 * Lets a player load and empty a furnace by clicking it instead of opening its window. The player
 * must hold the user permission and pass the lock plugins, though the admin permission overrides a
 * lock. A left click drops the output slot. A right click with a configured smeltable or fuel
 * moves the held stack into the matching slot, first dropping any contents of another type. All
 * changes go to the Furnace state taken from the block, which update() writes back at the end of
 * the handler.
 */
package com.ixralio.betterfurnaces.events;

import com.ixralio.betterfurnaces.BetterFurnaces;
import com.ixralio.betterfurnaces.Config;
import com.ixralio.betterfurnaces.Util;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Furnace;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public class PlayerListener extends org.bukkit.event.player.PlayerListener {

    private final BetterFurnaces plugin;
    /**
     * Indices into the furnace inventory for the input, fuel and result slots.
     */
    private final int REAGENT = 0, FUEL = 1, OUTPUT = 2;

    public PlayerListener(final BetterFurnaces plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (event.isCancelled()) {
            return;
        }
        Block block = event.getClickedBlock();
        // The null test comes first, and since || short-circuits, getType is read only for a real
        // block.
        if (event.getClickedBlock() == null || !block.getType().equals(Material.FURNACE) && !block.getType().equals(Material.BURNING_FURNACE)) {
            return;
        }
        Player player = event.getPlayer();
        if (!player.hasPermission("betterfurnaces.user")) {
            Util.sendMessage(player, ChatColor.RED, Config.msg_permission);
            return;
        }
        // A player blocked by a lock still gets through with the admin permission.
        if (!Util.checkProtection(player, block) && !player.hasPermission("betterfurnaces.admin")) {
            Util.sendMessage(player, ChatColor.RED, Config.msg_locked);
            return;
        }

        ItemStack held = player.getItemInHand();
        Furnace furnace = (Furnace) block.getState();

        if (event.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
            eject(player, furnace, OUTPUT, event.getBlockFace());

        } else if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            if (Util.isSmeltable(held.getType())) {
                ItemStack reagent = get(furnace, REAGENT);
                ItemStack output = get(furnace, OUTPUT);

                // A reagent of another type is dropped and the slot is read again. Eject drops
                // nothing from a slot whose amount is 0, so an empty slot just reads back as
                // empty.
                if (!typeMatch(held, reagent)) {
                    eject(player, furnace, REAGENT, event.getBlockFace());
                    reagent = get(furnace, REAGENT);
                }

                if (reagent.getType().equals(Material.AIR)) {
                    Util.sendMessage(player, ChatColor.WHITE, String.format(Config.msg_reagent_add, held.getAmount(), held.getType().toString()));
                    // The held stack object itself goes into the slot and the hand is emptied.
                    // Reagent is pointed at it so the output check below uses the new type.
                    furnace.getInventory().setItem(REAGENT, held);
                    player.setItemInHand(null);
                    reagent = held;
                } else if (typeMatch(held, reagent)) {
                    if (!byteMatch(held, reagent)) {
                        Util.sendMessage(player, ChatColor.WHITE, String.format(Config.msg_byte_mismatch, held.getType()));

                    } else {
                        // This is the room left in the stack. With 50 of a max 64 there are 14
                        // free, so holding 20 moves 14 and leaves 6 in hand, while holding 10
                        // moves all of it and empties the hand.
                        int available = reagent.getType().getMaxStackSize() - reagent.getAmount();
                        if (available == 0) {
                            Util.sendMessage(player, ChatColor.WHITE, String.format(Config.msg_reagent_add_full, held.getType().toString()));

                        } else if (held.getAmount() > available) {
                            Util.sendMessage(player, ChatColor.WHITE, String.format(Config.msg_reagent_add, available, held.getType().toString()));
                            held.setAmount(held.getAmount() - available);
                            reagent.setAmount(reagent.getAmount() + available);

                        } else {
                            Util.sendMessage(player, ChatColor.WHITE, String.format(Config.msg_reagent_add, held.getAmount(), held.getType()));
                            reagent.setAmount(reagent.getAmount() + held.getAmount());
                            player.setItemInHand(null);
                        }
                    }
                }
                // A result that the current reagent would not produce is dropped, for example
                // STONE left over once SAND, which gives GLASS, is loaded. A reagent type unknown
                // to getFurnaceOutput gives AIR, so any output is dropped.
                if (!output.getType().equals(Material.AIR) && !output.getType().equals(Util.getFurnaceOutput(reagent))) {
                    eject(player, furnace, OUTPUT, event.getBlockFace());
                }
                // Denying block use stops the furnace's normal right-click handling for this
                // click.
                event.setUseInteractedBlock(Event.Result.DENY);
            } else if (Util.isFuel(held.getType())) {
                ItemStack fuel = get(furnace, FUEL);
                if (!typeMatch(fuel, held)) {
                    eject(player, furnace, FUEL, event.getBlockFace());
                    fuel = get(furnace, FUEL);
                }
                if (fuel.getType().equals(Material.AIR)) {
                    Util.sendMessage(player, ChatColor.WHITE, String.format(Config.msg_fuel_add, held.getAmount(), held.getType().toString()));
                    furnace.getInventory().setItem(FUEL, held);
                    player.setItemInHand(null);
                } else if (fuel.getType().equals(held.getType())) {
                    if (!byteMatch(fuel, held)) {
                        Util.sendMessage(player, ChatColor.WHITE, String.format(Config.msg_byte_mismatch, held.getType()));

                    } else {
                        int available = fuel.getType().getMaxStackSize() - fuel.getAmount();
                        if (available == 0) {
                            Util.sendMessage(player, ChatColor.WHITE, String.format(Config.msg_fuel_add_full, held.getType().toString()));

                        } else if (held.getAmount() > available) {
                            Util.sendMessage(player, ChatColor.WHITE, String.format(Config.msg_fuel_add, available, held.getType().toString()));
                            held.setAmount(held.getAmount() - available);
                            fuel.setAmount(fuel.getAmount() + available);

                        } else {
                            Util.sendMessage(player, ChatColor.WHITE, String.format(Config.msg_fuel_add, held.getAmount(), held.getType()));
                            fuel.setAmount(fuel.getAmount() + held.getAmount());
                            player.setItemInHand(null);
                        }
                    }
                }
                event.setUseInteractedBlock(Event.Result.DENY);
            }
        }
        // This runs for every click that passed the checks, including right clicks with other
        // items, so any slot change above reaches the block.
        furnace.update();
    }

    /**
     * Drops the slot's stack beside the block on the clicked face's side and then clears the slot.
     * A slot with amount 0 is left alone and sends no message.
     */
    private void eject(Player player, Furnace furnace, int slot, BlockFace clickedFace) {
        ItemStack contents = furnace.getInventory().getItem(slot);
        if (contents.getAmount() > 0) {
            Util.sendMessage(player, ChatColor.WHITE, Config.msg_output_drop, contents.getAmount(), contents.getType().toString());
            furnace.getWorld().dropItemNaturally(furnace.getBlock().getRelative(clickedFace).getLocation(), contents);
            furnace.getInventory().clear(slot);
        }
    }

    private ItemStack get(Furnace furnace, int slot) {
        return furnace.getInventory().getItem(slot);
    }

    /**
     * Two nulls count as a match and one null as a mismatch; otherwise only the item types are
     * compared.
     */
    private boolean typeMatch(ItemStack i1, ItemStack i2) {
        return i1 != null && i2 != null ? i1.getType().equals(i2.getType()) : (i1 == null && i2 == null);
    }

    /**
     * Same-type stacks with different data values are refused unless ignoreByteMismatch is set,
     * and two stacks without data count as matching.
     */
    private boolean byteMatch(ItemStack i1, ItemStack i2) {
        MaterialData d1 = i1 == null ? null : i1.getData();
        MaterialData d2 = i2 == null ? null : i2.getData();
        return Config.ignoreByteMismatch || ((d1 == null || d2 == null) ? (d1 == null && d2 == null) : (d1.getData() == d2.getData()));
    }
}
