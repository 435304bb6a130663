// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarFile;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class SimplePluginManager implements PluginManager {
	private final Server server;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Registration> registrations = new CopyOnWriteArrayList<>();

	public SimplePluginManager(Server server) { this.server = server; }

	private static class Registration {
		final HandlerList handlers;
		final EventPriority priority;
		final Plugin plugin;
		final Listener listener;
		final Method method;

		Registration(HandlerList handlers, EventPriority priority, Plugin plugin, Listener listener, Method method) {
			this.handlers = handlers;
			this.priority = priority;
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}

	// loads every plugins/*.jar into a class loader of its own, then enables them
	public void loadPlugins(File directory) {
		File[] jars = directory.listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars == null) return;
		// Plug-ins load in file-name order and the depend entries in plugin.yml are not read,
		// unlike Bukkit, which orders loading by them. Each plug-in is also enabled as soon as
		// loading ends.
		Arrays.sort(jars);
		List<JavaPlugin> loaded = new ArrayList<>();
		for (File jar : jars) {
			try (JarFile file = new JarFile(jar)) {
				PluginDescriptionFile description = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
				ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
				JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
				plugin.init(server, description, new File(directory, description.getName()));
				loaded.add(plugin);
			} catch (Exception | LinkageError e) {
				server.getConsoleSender().sendMessage("Could not load '" + jar + "': " + e);
			}
		}
		plugins.addAll(loaded);
		for (JavaPlugin plugin : loaded) {
			server.getConsoleSender().sendMessage("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
			try {
				plugin.setEnabled(true);
			} catch (Throwable e) {
				server.getConsoleSender().sendMessage("Error occurred while enabling " + plugin.getName() + ": " + e);
				e.printStackTrace(System.out);
				disablePlugin(plugin);
			}
		}
	}

	public Plugin[] getPlugins() { return plugins.toArray(new Plugin[0]); }

	public Plugin getPlugin(String name) {
		for (Plugin plugin : plugins) {
			if (plugin.getName().equals(name)) return plugin;
		}
		return null;
	}

	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) return;
		server.getConsoleSender().sendMessage("[" + plugin.getName() + "] Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		try {
			((JavaPlugin) plugin).setEnabled(false);
		} catch (Throwable e) {
			e.printStackTrace(System.out);
		}
		server.getScheduler().cancelTasks(plugin);
		server.getMessenger().unregisterOutgoingPluginChannel(plugin);
		registrations.removeIf(r -> r.plugin == plugin);
	}

	// disables every plug-in and forgets them, as before a reload
	public void clearPlugins() {
		for (Plugin plugin : getPlugins()) disablePlugin(plugin);
		plugins.clear();
	}

	/**
	 * Bukkit refuses to register listeners for a plug-in that is not enabled; this stub registers
	 * them regardless.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		Set<Method> methods = new HashSet<>(Arrays.asList(listener.getClass().getMethods()));
		methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
		for (Method method : methods) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
			method.setAccessible(true);
			registrations.add(new Registration(handlerList(method.getParameterTypes()[0]), handler.priority(), plugin, listener, method));
		}
	}

	// the static getHandlerList() that every event class, or one of its superclasses, must have
	private static HandlerList handlerList(Class<?> eventClass) {
		for (Class<?> c = eventClass; c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod("getHandlerList");
				method.setAccessible(true);
				return (HandlerList) method.invoke(null);
			} catch (NoSuchMethodException e) {
				continue;
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(e);
			}
		}
		throw new IllegalArgumentException("Unable to find handler list for event " + eventClass.getName());
	}

	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Registration r : registrations) {
				// Handlers run here even on a cancelled event, since ignoreCancelled on
				// EventHandler is never read, unlike Bukkit, which skips such handlers.
				if (r.priority != priority || r.handlers != event.getHandlers()) continue;
				try {
					r.method.invoke(r.listener, event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					server.getConsoleSender().sendMessage("Could not pass event " + event.getEventName() + " to " + r.plugin.getName());
					(e.getCause() != null ? e.getCause() : e).printStackTrace(System.out);
				}
			}
		}
	}
}
