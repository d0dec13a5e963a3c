/*
 * Answers item questions for the furnace listener: whether a material is in the configured
 * smeltable or fuel lists, what a reagent type smelts into, and whether a player passes every
 * enabled lock plugin. It also sends tagged chat messages. All state comes from Config's statics,
 * so results follow whatever load() last filled in.
 */
package com.ixralio.betterfurnaces;

import com.ixralio.deadbolt.Deadbolt;
import com.griefcraft.lwc.LWC;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.yi.acru.bukkit.Lockette.Lockette;

public class Util {

    public static boolean isSmeltable(Material m) {
        return Config.smeltables.contains(m);
    }

    public static boolean isFuel(Material m) {
        return Config.fuels.contains(m);
    }

    /**
     * Types outside the switch yield AIR, and the listener then treats any non-empty output slot
     * as not matching that reagent.
     */
    public static Material getFurnaceOutput(ItemStack i) {
        switch (i.getType()) {
            case IRON_ORE:
                return Material.IRON_INGOT;
            case GOLD_ORE:
                return Material.GOLD_INGOT;
            case SAND:
                return Material.GLASS;
            case COBBLESTONE:
                return Material.STONE;
            case PORK:
                return Material.GRILLED_PORK;
            case RAW_FISH:
                return Material.COOKED_FISH;
            case CLAY_BALL:
                return Material.CLAY_BRICK;
            case CACTUS:
                return Material.INK_SACK;
            case LOG:
                return Material.COAL;
            default:
                return Material.AIR;
        }
    }

    /**
     * Starts from true and ANDs in each enabled plugin's answer, so one denial is enough to return
     * false. A Lockette block with no owner is skipped, and the owner name is compared ignoring
     * case.
     */
    public static boolean checkProtection(Player player, Block block) {
        boolean perm = true;
        if (Config.deadboltEnabled) {
            perm = perm && Deadbolt.isAuthorized(player, block);
        }
        if (Config.locketteEnabled) {
            String owner = Lockette.getProtectedOwner(block);
            if (owner != null) {
                perm = perm && player.getName().equalsIgnoreCase(owner);
            }
        }
        if (Config.lwcEnabled) {
            perm = perm && LWC.getInstance().canAccessProtection(player, block);
        }
        return perm;
    }

    public static void sendMessage(Player player, ChatColor color, String message, Object... args) {
        // Nothing is sent when the text is empty or verbose is off, so an empty message in the
        // language file silences that message.
        if (!message.isEmpty() && Config.verbose) {
            player.sendMessage(Config.tag + color + String.format(message, args));
        }
    }
}
