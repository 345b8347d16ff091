// Stand-in of Bukkit's Plugin: what one plug-in can see of another.
package org.bukkit.plugin;

public interface Plugin {
	PluginDescriptionFile getDescription();

	boolean isEnabled();
}
