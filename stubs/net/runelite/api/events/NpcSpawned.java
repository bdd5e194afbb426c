// Stand-in for the game client's event: an NPC has spawned.
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.NPC;

@Value
public class NpcSpawned
{
	NPC npc;
}
