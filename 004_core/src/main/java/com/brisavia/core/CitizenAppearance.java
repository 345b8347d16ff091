/*
 * Gives a Citizens NPC a custom skin or cape URL by wrapping the NPC's Bukkit player entity as a
 * Spout player and setting the texture on that wrapper.
 */
package com.brisavia.core;

import net.citizensnpcs.resources.npclib.HumanNPC;

import org.bukkit.entity.Player;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class CitizenAppearance {
	
	
    public static void SetSkin(HumanNPC npc, String skinUrl) {
        Player player = npc.getPlayer();
        // A null npc makes the getPlayer call above throw NullPointerException, which callers in
        // the manager catch.
        SpoutPlayer sPlayer = SpoutManager.getPlayer(player);       
        sPlayer.setSkin(skinUrl);
    }
    
    public static void SetCape(HumanNPC npc, String capeUrl) {
        Player player = npc.getPlayer();
        SpoutPlayer sPlayer = SpoutManager.getPlayer(player);       
        sPlayer.setCape(capeUrl);
    }
}
