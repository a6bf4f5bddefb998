package org.bukkit.event;

/**
 * Stand-in for the Bukkit server API: something that happened, handed to listeners.
 */
public abstract class Event {

    private boolean cancelled;

    /**
     * A cancelled event is undone by the server once the listeners have run.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
