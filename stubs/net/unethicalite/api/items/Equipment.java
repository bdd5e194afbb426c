// Stand-in for the game client's worn item queries over the client's equipment.
package net.unethicalite.api.items;

import java.util.stream.IntStream;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Equipment
{
	public static Item fromSlot(EquipmentInventorySlot slot)
	{
		return Static.getClient().equipment.get(slot);
	}

	public static boolean contains(int... ids)
	{
		return Static.getClient().equipment.values().stream().anyMatch(item -> IntStream.of(ids).anyMatch(id -> id == item.getId()));
	}

	public static boolean contains(String... names)
	{
		return Static.getClient().equipment.values().stream().anyMatch(Inventory.named(names));
	}
}
