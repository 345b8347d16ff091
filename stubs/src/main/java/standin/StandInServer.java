/*
 * Stand-in of a Bukkit server. It enables the Spout and Citizens stand-ins, loads each plug-in jar
 * in plugins/, ticks 20 times a second on its main thread and sends each line typed on the console
 * as a command of its one logged-in player, an op.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.jar.JarFile;

import net.citizensnpcs.Citizens;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final StandInPlayer player = new StandInPlayer("Admin", true);
	private final BlockingQueue<String> console = new LinkedBlockingQueue<String>();
	private boolean running = true;

	/** A server in the folder, with Spout and Citizens enabled. */
	public StandInServer(File folder) {
		this.folder = folder;
		loadPlugin(new JavaPlugin() {
		}, new PluginDescriptionFile(new StringReader("name: Spout\nversion: 1.0-standin")));
		loadPlugin(new Citizens(), new PluginDescriptionFile(new StringReader("name: Citizens\nversion: 2.0-standin\n"
				+ "commands:\n  npc:\n    usage: '/npc create <name> | select <id> | despawn | spawn <id>'")));
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The logged-in player whose commands the console types. */
	public StandInPlayer getPlayer() {
		return player;
	}

	/** Gives the plug-in its description and its data folder plugins/<name>/, and enables it. */
	public void loadPlugin(JavaPlugin plugin, PluginDescriptionFile description) {
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		pluginManager.enablePlugin(plugin);
	}

	/** Loads each jar in plugins/ through the main class that its plugin.yml names. */
	public void loadPlugins() throws Exception {
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			PluginDescriptionFile description;
			try (JarFile file = new JarFile(jar)) {
				description = new PluginDescriptionFile(new InputStreamReader(
						file.getInputStream(file.getEntry("plugin.yml")), StandardCharsets.UTF_8));
			}
			ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
			loadPlugin((JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance(),
					description);
		}
	}

	/**
	 * Sends a command line, with or without its slash, to the enabled plug-in that declared the
	 * command. An executor that throws gets the sender a short message and its trace printed.
	 */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		String label = words[0].toLowerCase();
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = plugin.getCommand(label);
			if (command != null && plugin.isEnabled()) {
				try {
					command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
				} catch (RuntimeException e) {
					sender.sendMessage("An internal error occurred while performing this command");
					e.printStackTrace();
				}
				return;
			}
		}
		sender.sendMessage("Unknown command: " + label);
	}

	/** One tick of the main thread: the lines typed since the last tick, then the tasks that are due. */
	public void tick() {
		String line;
		while (running && (line = console.poll()) != null) {
			if (line.equals("stop")) {
				running = false;
			} else if (line.equals("op") || line.equals("deop")) {
				player.setOp(line.equals("op"));
				System.out.println(player.getName() + (player.isOp() ? " is now an op" : " is no longer an op"));
			} else if (!line.isEmpty()) {
				dispatch(player, line);
			}
		}
		scheduler.tick();
	}

	/** Disables every plug-in, the last enabled first. */
	public void stop() {
		List<JavaPlugin> plugins = new ArrayList<JavaPlugin>(pluginManager.getPlugins());
		Collections.reverse(plugins);
		for (JavaPlugin plugin : plugins) {
			pluginManager.disablePlugin(plugin);
		}
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		final StandInServer server = new StandInServer(new File("."));
		server.loadPlugins();
		Thread reader = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					server.console.add(line.trim());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			server.console.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		System.out.println("Stand-in server started: each line is a command of " + server.player.getName()
				+ "; op, deop and stop are the console's own");
		long next = System.nanoTime();
		while (server.running) {
			server.tick();
			next += 50000000L;
			long wait = next - System.nanoTime();
			if (wait > 0) {
				Thread.sleep(wait / 1000000L);
			}
		}
		server.stop();
		System.out.println("Stand-in server stopped");
	}
}
