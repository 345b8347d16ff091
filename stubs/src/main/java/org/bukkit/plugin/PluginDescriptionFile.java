// Stand-in of Bukkit's PluginDescriptionFile: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name;
	private final String main;
	private final String version;
	private final Map<String, String> commands = new LinkedHashMap<String, String>();

	/** Reads name, main, version and each command with its usage. */
	public PluginDescriptionFile(Reader pluginYml) {
		Map<?, ?> yml = new Yaml().load(pluginYml);
		name = String.valueOf(yml.get("name"));
		main = (String) yml.get("main");
		version = String.valueOf(yml.get("version"));
		Map<?, ?> declared = (Map<?, ?>) yml.get("commands");
		if (declared != null) {
			for (Map.Entry<?, ?> command : declared.entrySet()) {
				commands.put(String.valueOf(command.getKey()), (String) ((Map<?, ?>) command.getValue()).get("usage"));
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	public String getVersion() {
		return version;
	}

	/** Each command's name with its usage line. */
	public Map<String, String> getCommands() {
		return commands;
	}
}
