// Stand-in for Bukkit's PluginManager: loads the plug-ins that each plugin.yml names, registers their listeners and
// calls events on them.
package org.bukkit.plugin;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public void loadPlugins(ClassLoader loader) throws Exception {
		for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
			try (InputStream in = url.openStream()) {
				Map<String, Object> description = new Yaml().load(in);
				Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
				JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
				plugin.init((String) description.get("name"), commands.keySet(), url);
				plugins.put(plugin.getName(), plugin);
			}
		}
		for (JavaPlugin plugin : plugins.values()) {
			plugin.onLoad();
		}
		for (JavaPlugin plugin : plugins.values()) {
			plugin.onEnable();
		}
	}
	/**
	 * The plugin argument is ignored here; Bukkit ties each handler to it.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}
	/**
	 * Calls matching handlers in registration order, with no priorities. An exception a handler
	 * throws is passed on, while Bukkit catches and logs it.
	 */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}
	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}
	public Collection<JavaPlugin> getPlugins() {
		return plugins.values();
	}
}
