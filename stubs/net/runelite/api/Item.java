// Stand-in for the game client's item: id, name and the slot it is worn in are set by a caller.
// Interactions are recorded in the client's interactions; wielding or wearing an inventory item
// that has a slot moves it there, and what was worn there to the inventory.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public class Item
{
	private static final List<String> EQUIP_ACTIONS = List.of("Wield", "Wear", "Equip");

	private final int id;
	private final String name;
	private final EquipmentInventorySlot slot;

	public Item(int id, String name, EquipmentInventorySlot slot)
	{
		this.id = id;
		this.name = name;
		this.slot = slot;
	}

	public void interact(String... actions)
	{
		Client client = Static.getClient();
		client.interactions.add(new Client.Interaction(this, null, actions));
		if (slot != null && actions != null && Arrays.stream(actions).anyMatch(EQUIP_ACTIONS::contains)
			&& client.inventory.remove(this))
		{
			Item worn = client.equipment.put(slot, this);
			if (worn != null)
			{
				client.inventory.add(worn);
			}
		}
	}

	public void useOn(Item target)
	{
		Static.getClient().interactions.add(new Client.Interaction(target, this));
	}
}
