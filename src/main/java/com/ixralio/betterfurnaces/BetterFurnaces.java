/*
 * Bukkit plugin entry point that, on enable, registers a player-interact listener and then loads
 * the config. If loading fails, the plugin disables itself and logs a severe message.
 */
package com.ixralio.betterfurnaces;

import com.ixralio.betterfurnaces.events.PlayerListener;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BetterFurnaces extends JavaPlugin {

    /**
     * Taken from the running server when the class initializes, so a server must already exist.
     */
    public static final Logger logger = Bukkit.getServer().getLogger();

    @Override
    public void onDisable() {
    }


    @Override
    public void onEnable() {
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvent(Event.Type.PLAYER_INTERACT, new PlayerListener(this), Event.Priority.Normal, this);

        // Prepare the config
        Config config = new Config(this);
        if (!config.load()) {
            // Loading failed, disable this plugin
            getServer().getPluginManager().disablePlugin(this);
            // The plugin description's version fills the %1$s placeholder.
            logger.log(Level.SEVERE, String.format("BetterFurnaces %1$s DISABLED", getDescription().getVersion()));
        } else {
            logger.log(Level.INFO, String.format("BetterFurnaces %1$s Enabled", getDescription().getVersion()));
        }
    }
}
