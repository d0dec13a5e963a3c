// Stand-in for the server API's PlayerListener: a plug-in overrides what it handles.
package org.bukkit.event.player;

public class PlayerListener {

    public void onPlayerInteract(PlayerInteractEvent event) {
    }
}
