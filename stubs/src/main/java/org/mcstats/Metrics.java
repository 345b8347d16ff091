// Stand-in of the mcstats Metrics client. No statistics server is reachable here, so it sends nothing.
package org.mcstats;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
	private final Plugin plugin;

	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public void start() {
		System.out.println("[Metrics] No statistics server is reachable: nothing is sent for "
				+ plugin.getDescription().getName());
	}
}
