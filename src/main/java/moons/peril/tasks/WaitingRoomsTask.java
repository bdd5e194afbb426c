package moons.peril.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.moons.SquireMoonsOfPeril;
import gg.normetro.moons.SquireMoonsOfPerilConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

/**
 * Handles the waiting rooms.
 */
@TaskDesc(name = "Waiting rooms")
public class WaitingRoomsTask extends Task
{
	// Encoded strings used by the task, decoded once at class load
	private static String[] strings;

	final WorldArea roomArea = new WorldArea(1431, 9651, 18, 12, 0);
	final WorldArea secondRoomArea = new WorldArea(1408, 9623, 15, 18, 0);
	final WorldArea excludedArea = new WorldArea(1456, 9624, 13, 16, 0);

	private final SquireMoonsOfPerilConfig config;

	static
	{
		strings = new String[6];
		strings[0] = decryptBlowfish("", "");
		strings[1] = decryptDes("", "");
		strings[2] = decryptDes("", "");
		strings[3] = decryptDes("", "");
		strings[4] = decryptDes("", "");
		strings[5] = decryptBlowfish("", "");
	}

	/**
	 * Gets the equipment setup for the Blue Moon fight
	 *
	 * @return equipment setup
	 */
	public EquipmentSetup getGearSetup()
	{
		return config.blueMoonGear().selected(EquipmentSetup.class);
	}

	@Inject
	public WaitingRoomsTask(SquireMoonsOfPerilConfig config)
	{
		this.config = config;
	}

	private static String decryptDes(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptBlowfish(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns true if the player is in any of the room areas
	 *
	 * @return true if the player is in any of the room areas
	 */
	private boolean isInRoomArea()
	{
		return roomArea.contains(Players.getLocal().getWorldLocation()) || secondRoomArea.contains(Players.getLocal().getWorldLocation())
				|| excludedArea.contains(Players.getLocal().getWorldLocation());
	}

	@Override
	public boolean run()
	{
		if (!isInRoomArea())
		{
			return false;
		}

		if (roomArea.contains(Players.getLocal().getWorldLocation()) && !getGearSetup().isFullyEquipped())
		{
			if (Inventory.isFull() && Inventory.contains(strings[0]) && Equipment.fromSlot(EquipmentInventorySlot.SHIELD) != null)
			{
				if (getGearSetup().get(EquipmentInventorySlot.SHIELD) <= 0)
				{
					Inventory.getFirst(strings[1]).interact(strings[2]);
				}
			}

			getGearSetup().swap();
		}


		SquireMoonsOfPeril.status = strings[3];
		TileObject inspect = TileObjects.getNearest(strings[4]);
		if (inspect != null)
		{
			inspect.interact(strings[5]);
			return true;
		}

		return false;
	}
}
