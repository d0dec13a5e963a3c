// Stand-in for the server API's Event, with the event types, priorities and results the plug-in names.
package org.bukkit.event;

public abstract class Event {

    public enum Type {
        PLAYER_INTERACT
    }

    public enum Priority {
        Normal
    }

    /**
     * Bukkit's Result also has DEFAULT.
     */
    public enum Result {
        DENY, ALLOW
    }
}
