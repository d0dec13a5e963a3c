// Stand-in for the LWC protection plug-in as the server registers it; the work is in LWC.
package com.griefcraft.lwc;

import org.bukkit.plugin.java.JavaPlugin;

public class LWCPlugin extends JavaPlugin {
}
