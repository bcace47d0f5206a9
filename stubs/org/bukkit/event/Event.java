// Part of the stand-in for the Minecraft server: something that happened, passed to the handlers.
package org.bukkit.event;

public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
