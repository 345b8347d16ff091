/*
 * Pins the rules behind the commands: the trusted-source prefix check, URL and alias resolution,
 * clearing with None, the permission gate, and config.yml surviving a restart. Each test runs
 * through ServerTestBase and checks the player's replies, what Spout shows on the NPC and the
 * saved file.
 */
package com.brisavia.core;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import net.citizensnpcs.api.npc.NPC;

import org.junit.Test;

/** The rules and error paths that the commands rest on. */
public class RulesTest extends ServerTestBase {

	@Test
	public void trustedSourcesOnSetOnlyUrlsUnderAListedPrefix() throws Exception {
		// Files.write does not create parent folders. The file has to exist before start() so that
		// enabling reads it instead of the defaults.
		configFile().getParentFile().mkdirs();
		Files.write(configFile().toPath(), asList("settings:", "  TrustedSources:", "    Enabled: true",
				"    List: ['http://trusted.example/']"), StandardCharsets.UTF_8);
		start();
		run("npc create Bob");
		assertEquals(singletonList("Setting 0 Skin Set to http://trusted.example/a.png"),
				run("/npcskin http://trusted.example/a.png"));
		// A URL outside the listed prefix is refused for skins and capes alike, and nothing is
		// applied. So the skin keeps the first value and the cape stays null.
		assertEquals(singletonList("Skin not from trusted source, Not Set"), run("/npcskin http://other.example/b.png"));
		assertEquals(singletonList("Cape not from trusted source, Not Set"), run("/npccape http://other.example/c.png"));
		assertEquals("http://trusted.example/a.png", spout(npc(0)).getSkin());
		assertNull(spout(npc(0)).getCape());
	}

	@Test
	public void checkUrlPassesPngsResolvesAliasesAndRefusesTheRest() {
		start();
		run("npc create Bob");
		assertEquals(singletonList("Setting 0 Skin Set to http://www.minecraftskins.info/yoshi.png"), run("/npcskin yoshi"));
		// Nobody is neither a PNG URL nor an alias. The cape command answers with an error, while
		// the skin command sends no message at all, and the test pins both.
		assertEquals(singletonList("Invalide URL or Alias"), run("/npccape nobody"));
		assertEquals(Collections.<String>emptyList(), run("/npcskin nobody"));
		assertEquals("http://www.minecraftskins.info/yoshi.png", spout(npc(0)).getSkin());
	}

	@Test
	public void noneClearsTheSkinAndDropsTheNpcFromTheRefresh() throws Exception {
		start();
		run("npc create Bob");
		NPC bob = npc(0);
		run("/npcskin http://skins.example/bob.png");
		// getSkinList holds the NPCs the refresh reapplies. None removes Bob from it, while the
		// file keeps the literal word None.
		assertTrue(brisaVia.config.getSkinList().contains(bob));
		run("/npcskin None");
		assertNull(spout(bob).getSkin());
		assertFalse(brisaVia.config.getSkinList().contains(bob));
		assertTrue(configYml().contains("skin: None"));
	}

	@Test
	public void aSenderNeitherOpNorPermittedGetsTheUsage() {
		start();
		run("npc create Bob");
		// Without op, the executors return false, so PluginCommand sends each command's usage and
		// nothing is applied.
		player.setOp(false);
		assertEquals(singletonList("/npcskin <skinurl> (npcuid)"), run("/npcskin http://skins.example/bob.png"));
		assertEquals(singletonList("/npccape <capeurl> (npcuid)"), run("/npccape http://skins.example/cape.png"));
		assertEquals(singletonList("/brisavia <Help>|(<get|set|remove> <setting> (value))|<reload>"), run("/brisavia"));
		assertNull(spout(npc(0)).getSkin());
	}

	@Test
	public void defaultsAreWrittenOnceAndReadBackByANewServer() throws Exception {
		start();
		run("/brisavia set UpdateTicks 200");
		run("/brisavia set Alias bob:http://localhost/bob.png");
		run("npc create Bob");
		run("/npcskin http://skins.example/bob.png");
		// The second start uses the same temporary folder, so it finds the file saved here.
		server.stop();
		String saved = configYml();

		start();
		// Enabling with a file already present leaves its text unchanged.
		assertEquals(saved, configYml());
		// Citizens' onEnable installs a new registry, so this Bob gets id 0 again and shows the
		// skin saved for id 0.
		run("npc create Bob");
		assertEquals("http://skins.example/bob.png", spout(npc(0)).getSkin());
		assertEquals(singletonList("UpdateTicks: 200"), run("/brisavia get UpdateTicks"));
		run("/npcskin bob");
		assertEquals("http://localhost/bob.png", spout(npc(0)).getSkin());
	}
}
