// Stand-in of the Bukkit server API for building, running and testing this plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.Command;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plug-in that plugin.yml on the class path names, and keeps its commands and event
 * handlers.
 */
public class PluginManager {

	private final File folder;
	private final List<Plugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<Plugin, List<Consumer<Object>>> handlers = new LinkedHashMap<>();

	/** Each plug-in's data folder is its name under the given folder. */
	public PluginManager(File folder) {
		this.folder = folder;
	}

	/** Creates the main class of plugin.yml as a fresh instance, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public void loadPlugins() {
		try (InputStream in = PluginManager.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			Map<String, Object> description = new Yaml().load(in);
			String name = (String) description.get("name");
			JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
			plugin.init(name, new File(folder, name));
			plugins.add(plugin);
			Map<String, Map<String, List<String>>> names = (Map<String, Map<String, List<String>>>) description.get("commands");
			for (Map.Entry<String, Map<String, List<String>>> entry : names.entrySet()) {
				Command command = new Command(entry.getKey(), plugin);
				commands.put(entry.getKey().toLowerCase(), command);
				for (String alias : entry.getValue().get("aliases")) {
					commands.put(alias.toLowerCase(), command);
				}
			}
			plugin.setEnabled(true);
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("Could not load the plug-in of plugin.yml", e);
		}
	}

	public Command getCommand(String label) {
		return commands.get(label.toLowerCase());
	}

	/** Registers every method of the listener that carries @EventHandler. */
	public void registerEvents(Listener listener, Plugin plugin) {
		List<Consumer<Object>> list = handlers.computeIfAbsent(plugin, key -> new ArrayList<>());
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				list.add(event -> {
					if (method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							throw new IllegalStateException("Could not pass " + event + " to " + method, e);
						}
					}
				});
			}
		}
	}

	/** Calls each handler with the event, on a copy of the list, since a handler may disable plug-ins. */
	public void callEvent(Object event) {
		List<Consumer<Object>> all = new ArrayList<>();
		for (List<Consumer<Object>> list : handlers.values()) {
			all.addAll(list);
		}
		for (Consumer<Object> handler : all) {
			handler.accept(event);
		}
	}

	public void disablePlugin(Plugin plugin) {
		plugin.setEnabled(false);
		handlers.remove(plugin);
	}

	/** Disables every plug-in and forgets it and its commands. */
	public void disablePlugins() {
		for (Plugin plugin : plugins) {
			disablePlugin(plugin);
		}
		plugins.clear();
		commands.clear();
	}
}
