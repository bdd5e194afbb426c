// Stand-in for the game client's inventory queries over the client's inventory of 28 slots; a name
// matches only an item that has that name.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	public static final int SIZE = 28;

	public static boolean isFull()
	{
		return getFreeSlots() <= 0;
	}

	public static int getFreeSlots()
	{
		return SIZE - Static.getClient().inventory.size();
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return Static.getClient().inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(String... names)
	{
		return getFirst(named(names));
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(item -> IntStream.of(ids).anyMatch(id -> id == item.getId()));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(String... names)
	{
		return getFirst(names) != null;
	}

	public static boolean contains(int... ids)
	{
		return getFirst(ids) != null;
	}

	public static List<Item> getAll(String... names)
	{
		return Static.getClient().inventory.stream().filter(named(names)).collect(Collectors.toList());
	}

	public static int getCount(String... names)
	{
		return getAll(names).size();
	}

	static Predicate<Item> named(String... names)
	{
		return item -> item.getName() != null && Arrays.asList(names).contains(item.getName());
	}
}
