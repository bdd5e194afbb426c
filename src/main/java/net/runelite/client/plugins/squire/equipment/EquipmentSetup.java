package net.runelite.client.plugins.squire.equipment;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

/**
 * A set of item ids by worn slot.
 */
public class EquipmentSetup
{
	private final Map<EquipmentInventorySlot, Integer> items = new EnumMap<>(EquipmentInventorySlot.class);

	/**
	 * Reads slot and id pairs separated by commas, such as "WEAPON:22324, BODY:10551".
	 *
	 * @param text the setup as the user entered it
	 */
	public EquipmentSetup(String text)
	{
		for (String pair : text.split(","))
		{
			String[] parts = pair.split(":");
			if (parts.length == 2)
			{
				items.put(EquipmentInventorySlot.valueOf(parts[0].trim().toUpperCase(Locale.ROOT)), Integer.parseInt(parts[1].trim()));
			}
		}
	}

	/**
	 * @return the item id of the slot, 0 or less for none
	 */
	public int get(EquipmentInventorySlot slot)
	{
		return items.getOrDefault(slot, -1);
	}

	/**
	 * @return true if each slot of the setup wears its item
	 */
	public boolean isFullyEquipped()
	{
		return items.keySet().stream().allMatch(this::isWorn);
	}

	/**
	 * Equips, from the inventory, each item of the setup that is not worn yet.
	 */
	public void swap()
	{
		for (EquipmentInventorySlot slot : items.keySet())
		{
			Item item = isWorn(slot) ? null : Inventory.getFirst(items.get(slot));
			if (item != null)
			{
				item.interact("Wield", "Wear");
			}
		}
	}

	private boolean isWorn(EquipmentInventorySlot slot)
	{
		Item worn = Equipment.fromSlot(slot);
		return items.get(slot) <= 0 || worn != null && worn.getId() == items.get(slot);
	}
}
