// Stand-in for the server API's Server: its logger and its plug-in manager.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

public class Server {

    private final PluginManager pluginManager = new PluginManager();

    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
