package com.brisavia.core.commands;

import com.brisavia.core.BrisaVia;

import java.util.HashSet;
import java.util.Iterator;

public abstract class CommandBase {
	public static BrisaVia plugin;

	/**
	 * "None" and anything ending in ".png" pass through unchanged. Anything else is looked up as
	 * an alias, and null is returned when no alias matches.
	 */
	protected String checkUrl(String string) {
		String returns = null;
		if (string.equalsIgnoreCase("None")) {
			// "None" clears the skin or cape
			returns = string;
		} else if (!string.endsWith(".png")) {
			HashSet<String> Aliases = plugin.config
					.getUrlAliases();
			Iterator<String> it = Aliases.iterator();
			while (it.hasNext()) {
				String curr = it.next();
				if (curr.startsWith(string + ":", 0)) {
					returns = curr.substring(curr.indexOf(':') + 1, curr
							.length());
					break;
				}
			}
		} else {
			returns = string;
		}
		return returns;
	}
}
