// Stand-in for the Bukkit API (not served here): registers listeners and calls their handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import server.Console;

public class PluginManager {
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        // Ignores the plugin, whereas Bukkit's throws IllegalPluginAccessException for a plug-in
        // that is not enabled.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    /** Calls, in registration order, each handler that takes this event; false when one cancelled it. */
    public boolean callEvent(Event event) {
        // Bukkit's callEvent instead runs handlers by priority and returns void.
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (InvocationTargetException e) {
                    Console.current.fail(e.getCause());
                } catch (IllegalAccessException e) {
                    Console.current.fail(e);
                }
            }
        }
        return !(event instanceof Cancellable cancellable && cancellable.isCancelled());
    }
}
