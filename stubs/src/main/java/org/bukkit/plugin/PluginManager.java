// Stand-in for the server API's PluginManager: plug-ins by name, and the listeners that get each click.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<String, JavaPlugin> plugins = new HashMap<String, JavaPlugin>();
    private final Map<PlayerListener, JavaPlugin> listeners = new LinkedHashMap<PlayerListener, JavaPlugin>();

    public void addPlugin(String name, JavaPlugin plugin) {
        plugins.put(name, plugin);
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, JavaPlugin plugin) {
        // Type and priority are ignored here; Bukkit keeps listeners per event type and calls them
        // in priority order.
        listeners.put(listener, plugin);
    }

    /** Stops the plug-in's listeners; a disabled plug-in gets no more events. */
    public void disablePlugin(JavaPlugin plugin) {
        listeners.values().removeIf(p -> p == plugin);
        plugin.onDisable();
    }

    public void callEvent(PlayerInteractEvent event) {
        for (PlayerListener listener : listeners.keySet()) {
            listener.onPlayerInteract(event);
        }
    }
}
