// Stand-in for the game client's tile object queries over the client's tile objects; nearest is
// nearest to the local player, and a name matches only an object that has that name.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return Static.getClient().tileObjects.stream().filter(filter)
			.min(Comparator.comparingInt(o -> o.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
			.orElse(null);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(withId(ids));
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(o -> o.getName() != null && Arrays.asList(names).contains(o.getName()));
	}

	public static List<TileObject> getAll(int... ids)
	{
		return Static.getClient().tileObjects.stream().filter(withId(ids)).collect(Collectors.toList());
	}

	private static Predicate<TileObject> withId(int... ids)
	{
		return o -> IntStream.of(ids).anyMatch(id -> id == o.getId());
	}
}
