package net.runelite.client.plugins.squire.equipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.moons.SquireMoonsOfPerilConfig;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.client.config.ConfigManager;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.Test;

class EquipmentSetupTest
{
	@Test
	void aSetupEnteredInTheConfigIsReadWornAndSwapped()
	{
		Client client = new Client();
		Static.setClient(client);
		ConfigManager configManager = new ConfigManager();
		configManager.setConfiguration("squiremoonsofperil", "bloodMoonGear", "WEAPON:22324, shield : 8850");
		EquipmentSetup setup = configManager.getConfig(SquireMoonsOfPerilConfig.class).bloodMoonGear().selected(EquipmentSetup.class);

		assertEquals(22324, setup.get(EquipmentInventorySlot.WEAPON));
		assertEquals(8850, setup.get(EquipmentInventorySlot.SHIELD));
		assertTrue(setup.get(EquipmentInventorySlot.HEAD) <= 0);

		Item weapon = new Item(22324, null, EquipmentInventorySlot.WEAPON);
		Item spare = new Item(22324, null, EquipmentInventorySlot.WEAPON);
		Item other = new Item(4087, null, EquipmentInventorySlot.LEGS);
		client.inventory.addAll(List.of(weapon, other));
		setup.swap();
		assertEquals(weapon, client.equipment.get(EquipmentInventorySlot.WEAPON));
		assertEquals(List.of(other), client.inventory);
		assertFalse(setup.isFullyEquipped());

		Item shield = new Item(8850, null, EquipmentInventorySlot.SHIELD);
		client.inventory.addAll(List.of(spare, shield));
		client.interactions.clear();
		setup.swap();
		assertEquals(1, client.interactions.size());
		assertEquals(shield, client.interactions.get(0).target);
		assertTrue(setup.isFullyEquipped());

		assertTrue(new EquipmentSetup("").isFullyEquipped());
	}
}
