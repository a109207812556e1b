// Stand-in for the Bukkit API (not served here): an event whose action the server skips once a handler cancels it.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
