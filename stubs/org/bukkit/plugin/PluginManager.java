// Part of the stand-in for the Minecraft server: the plug-ins loaded and the event handlers they registered.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private static final class Handler {
        final Listener listener;
        final Method method;
        final Plugin plugin;

        Handler(Listener listener, Method method, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.plugin = plugin;
        }
    }

    private final List<Plugin> plugins = new ArrayList<Plugin>();
    private final List<Handler> handlers = new ArrayList<Handler>();

    /** Stand-in: a plug-in the loader has made. */
    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public Plugin getPlugin(String name) {
        for (Plugin p : plugins) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** Every method marked @EventHandler with one Event parameter, in the listener and its superclasses. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1
                        && Event.class.isAssignableFrom(m.getParameterTypes()[0]) && !m.isBridge()) {
                    m.setAccessible(true);
                    handlers.add(new Handler(listener, m, plugin));
                }
            }
        }
    }

    /** Calls every handler whose parameter type fits the event, in the order they were registered. */
    public void callEvent(Event event) {
        // Priority and ignoreCancelled on @EventHandler are not read here; Bukkit calls handlers
        // by priority and skips ignoreCancelled ones for a cancelled event.
        for (Handler h : new ArrayList<Handler>(handlers)) {
            if (h.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    h.method.invoke(h.listener, event);
                } catch (InvocationTargetException e) {
                    Bukkit.getServer().error("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(),
                            e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Stand-in: forgets a plug-in's handlers when it is disabled. */
    public void disable(Plugin plugin) {
        for (int i = handlers.size() - 1; i >= 0; i--) {
            if (handlers.get(i).plugin == plugin) {
                handlers.remove(i);
            }
        }
    }
}
