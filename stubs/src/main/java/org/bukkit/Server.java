// Stand-in for the Paper API's Server, plus the part a real server runs itself: its worlds, loading
// a plugin from plugin.yml, the tick loop that runs scheduled tasks, and a record of what players
// would be shown (broadcasts, particles, sounds, entity effects, lightning).
package org.bukkit;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final Map<String, World> worlds = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    public final List<String> shown = new ArrayList<>();

    // Starts a server with the named worlds and makes it the one Bukkit answers for.
    public static Server start(String... worldNames) {
        Server server = new Server();
        for (String name : worldNames) server.createWorld(name);
        Bukkit.setServer(server);
        return server;
    }

    public World createWorld(String name) {
        World world = new World(name);
        worlds.put(name, world);
        return world;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    // Loads a plugin as a server does: plugin.yml on the classpath names its main class, which is
    // created and enabled.
    public Plugin loadPlugin() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Properties description = new Properties();  // flat YAML: "key: value" lines
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description.load(Objects.requireNonNull(in, "no plugin.yml on the classpath"));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    // A task first runs delay ticks from now (delay 0 runs on the next tick), then every period
    // ticks if period is above 0.
    public void schedule(Plugin plugin, Runnable task, long delay, long period) {
        Objects.requireNonNull(plugin, "Plugin cannot be null");
        tasks.add(new Task(task, currentTick + Math.max(delay, 1), period));
    }

    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due > currentTick) continue;
                task.runnable.run();
                if (task.period > 0) task.due += task.period;
                else tasks.remove(task);
            }
        }
    }

    public void broadcast(Component message) {
        Logger.getLogger("Server").info(plain(message));
        show("broadcast: " + plain(message));
    }

    public void show(String what) {
        shown.add(what);
    }

    // The plain text of a component and its children.
    public static String plain(Component component) {
        StringBuilder text = new StringBuilder(component instanceof TextComponent ? ((TextComponent) component).content() : "");
        for (Component child : component.children()) text.append(plain(child));
        return text.toString();
    }

    private static final class Task {
        final Runnable runnable;
        long due;
        final long period;

        Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }
}
