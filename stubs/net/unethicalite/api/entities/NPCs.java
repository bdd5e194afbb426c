// Stand-in for the game client's NPC queries over the client's NPCs; nearest is nearest to the local player.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Static.getClient().npcs.stream().filter(filter)
			.min(Comparator.comparingInt(npc -> npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
			.orElse(null);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(withId(ids));
	}

	public static List<NPC> getAll(int... ids)
	{
		return Static.getClient().npcs.stream().filter(withId(ids)).collect(Collectors.toList());
	}

	private static Predicate<NPC> withId(int... ids)
	{
		return npc -> IntStream.of(ids).anyMatch(id -> id == npc.getId());
	}
}
