// Stand-in for the Bukkit API (not served here). The cancelled flag is read only where the event is Cancellable.
package org.bukkit.event;

public abstract class Event {
    /**
     * Bukkit's Event lacks this flag.
     */
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
