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
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Animation;
import net.runelite.api.DynamicObject;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.scene.Tiles;

@TaskDesc(name = "Blood moon")
public class BloodMoonTask extends Task
{
	WorldArea area = new WorldArea(1371, 9610, 38, 44, 0);
	List<WorldPoint> areaOnePoints;
	List<WorldPoint> areaTwoPoints;
	List<WorldPoint> areaThreePoints;
	List<WorldPoint> areaFourPoints;
	List<WorldPoint> areaFivePoints;
	List<WorldPoint> areaSixPoints;
	List<WorldPoint> areaSevenPoints;
	List<WorldPoint> areaEightPoints;

	private final SquireMoonsOfPerilConfig config;

	@Inject
	public BloodMoonTask(SquireMoonsOfPerilConfig config)
	{
		areaOnePoints = Arrays.asList(
			new WorldPoint(1396, 9631, 0),
			new WorldPoint(1395, 9630, 0),
			new WorldPoint(1396, 9630, 0),
			new WorldPoint(1395, 9631, 0)
		);

		areaTwoPoints = Arrays.asList(
			new WorldPoint(1394, 9629, 0),
			new WorldPoint(1393, 9628, 0),
			new WorldPoint(1394, 9628, 0),
			new WorldPoint(1393, 9629, 0)
		);

		areaThreePoints = Arrays.asList(
			new WorldPoint(1391, 9629, 0),
			new WorldPoint(1390, 9628, 0),
			new WorldPoint(1391, 9628, 0),
			new WorldPoint(1390, 9629, 0)
		);

		areaFourPoints = Arrays.asList(
			new WorldPoint(1389, 9631, 0),
			new WorldPoint(1388, 9630, 0),
			new WorldPoint(1389, 9630, 0),
			new WorldPoint(1388, 9631, 0)
		);

		areaFivePoints = Arrays.asList(
			new WorldPoint(1389, 9634, 0),
			new WorldPoint(1388, 9633, 0),
			new WorldPoint(1389, 9633, 0),
			new WorldPoint(1388, 9634, 0)
		);

		areaSixPoints = Arrays.asList(
			new WorldPoint(1391, 9636, 0),
			new WorldPoint(1390, 9635, 0),
			new WorldPoint(1391, 9635, 0),
			new WorldPoint(1390, 9636, 0)
		);

		areaSevenPoints = Arrays.asList(
			new WorldPoint(1394, 9636, 0),
			new WorldPoint(1393, 9635, 0),
			new WorldPoint(1394, 9635, 0),
			new WorldPoint(1393, 9636, 0)
		);

		areaEightPoints = Arrays.asList(
			new WorldPoint(1396, 9634, 0),
			new WorldPoint(1395, 9633, 0),
			new WorldPoint(1396, 9633, 0),
			new WorldPoint(1395, 9634, 0)
		);

		this.config = config;
	}

	private long tickCounter;

	// Encoded texts, decoded once when the class is loaded
	private static final String[] STRINGS = new String[20];

	static
	{
		STRINGS[0] = desDecrypt("", "");
		STRINGS[1] = desDecrypt("", "");
		STRINGS[2] = xorDecode("", "");
		STRINGS[3] = xorDecode("", "");
		STRINGS[4] = desDecrypt("", "");
		STRINGS[5] = desDecrypt("", "");
		STRINGS[6] = aesDecrypt("", "");
		STRINGS[7] = aesDecrypt("", "");
		STRINGS[8] = xorDecode("", "");
		STRINGS[9] = xorDecode("", "");
		STRINGS[10] = aesDecrypt("", "");
		STRINGS[11] = desDecrypt("", "");
		STRINGS[12] = xorDecode("", "");
		STRINGS[13] = xorDecode("", "");
		STRINGS[14] = desDecrypt("", "");
		STRINGS[15] = aesDecrypt("", "");
		STRINGS[16] = xorDecode("", "");
		STRINGS[17] = desDecrypt("", "");
		STRINGS[18] = xorDecode("", "");
		STRINGS[19] = desDecrypt("", "");
	}

	protected boolean isInArea(WorldPoint playerLocation)
	{
		return area.contains(playerLocation);
	}

	// True when both the given point and the local player are inside the same tile group
	private boolean isInAnyArea(WorldPoint worldPoint)
	{
		for (List<WorldPoint> area : Arrays.asList(areaOnePoints, areaTwoPoints, areaThreePoints, areaFourPoints, areaFivePoints, areaSixPoints, areaSevenPoints, areaEightPoints))
		{
			if (area.contains(worldPoint) && area.contains(Players.getLocal().getWorldLocation()))
			{
				return true;
			}
		}

		return false;
	}

	public static int getAnimationId(TileObject object)
	{
		final GameObject gameObject = (GameObject) object;
		if (gameObject == null)
		{
			return -1;
		}
		if (gameObject.getRenderable() instanceof DynamicObject)
		{
			Animation animation = ((DynamicObject) gameObject.getRenderable()).getAnimation();
			return animation != null ? animation.getId() : -1;
		}
		return -1;
	}

	public boolean run()
	{
		if (!isInArea(Players.getLocal().getWorldLocation()))
		{
			return false;
		}

		if (!getBloodMoonGear().isFullyEquipped())
		{
			if (Inventory.isFull())
			{
				if (Inventory.contains(STRINGS[0]) && Equipment.fromSlot(EquipmentInventorySlot.SHIELD) != null)
				{
					if (getBloodMoonGear().get(EquipmentInventorySlot.SHIELD) <= 0)
					{
						Inventory.getFirst(STRINGS[1]).interact(STRINGS[2]);
					}
				}
			}

			getBloodMoonGear().swap();

		}

		NPC smallNpc = NPCs.getNearest(npc -> npc.getId() == 13021 && isInArea(npc.getWorldLocation()));
		NPC mediumNpc = NPCs.getNearest(npc -> npc.getId() == 13015 && isInArea(npc.getWorldLocation()));
		TileObject bloodCircle = TileObjects.getNearest(51046);

		if (!Inventory.contains(STRINGS[3]) && smallNpc == null && bloodCircle == null && Combat.getHealthPercent() < 40)
		{
			SquireMoonsOfPeril.status = STRINGS[4];
			TileObject namedObject = TileObjects.getNearest(object -> object.getName().contains(STRINGS[18]) && object.hasAction(STRINGS[19]));
			if (namedObject != null)
			{
				namedObject.interact(STRINGS[5]);
				return false;
			}
		}

		if (smallNpc == null && mediumNpc != null)
		{
			boolean inAnyArea = isInAnyArea(mediumNpc.getWorldLocation());
			if (!inAnyArea)
			{
				SquireMoonsOfPeril.status = STRINGS[6];
				Movement.setDestination(mediumNpc.getWorldLocation());
				return false;
			}
			else if (inAnyArea)
			{
				NPC bloodVeld = NPCs.getNearest(13011);
				if (bloodVeld != null)
				{
					SquireMoonsOfPeril.status = STRINGS[7];
					if (SkillUtils.canBoostAttack() && Inventory.contains((item) -> item.getName().contains(STRINGS[17])))
					{
						Inventory.getFirst((item) -> item.getName().contains(STRINGS[16])).interact(STRINGS[8]);
						return false;
					}
					else if (Equipment.contains(22324) && Combat.getAttackStyle() != Combat.AttackStyle.THIRD)
					{
						Combat.setAttackStyle(Combat.AttackStyle.THIRD);
						return false;
					}
					else
					{
						bloodVeld.interact(STRINGS[9]);
						return true;
					}
				}
			}
		}
		// Step to the closest walkable tile that is not covered by one of these objects
		if (smallNpc == null && bloodCircle != null)
		{
			Set<WorldPoint> objects = getObjectLocations();

			WorldArea worldArea = Players.getLocal().getWorldLocation().createWorldArea(6);
			WorldPoint closestWorldPoint = worldArea.toWorldPointList().stream().filter(w -> Reachable.isWalkable(w) && !objects.contains(w))
				.min(Comparator.comparingInt(value -> value.distanceTo(Players.getLocal().getWorldLocation())))
				.orElse(null);

			if (!objects.isEmpty() && closestWorldPoint != null)
			{
				SquireMoonsOfPeril.status = STRINGS[10];
				Movement.setDestination(closestWorldPoint);
				return false;
			}
		}

		if (smallNpc != null && mediumNpc != null)
		{
			boolean inAnyArea = isInAnyArea(mediumNpc.getWorldLocation());
			if (!inAnyArea)
			{
				SquireMoonsOfPeril.status = STRINGS[11];
				Movement.setDestination(mediumNpc.getWorldLocation());
				return false;
			}
			else if (inAnyArea)
			{
				NPC bloodVeldMaggot = NPCs.getNearest(13021);
				TileObject bloodCircleTwo = TileObjects.getNearest(51046);
				if (bloodCircleTwo != null)
				{
					if (getAnimationId(bloodCircleTwo) == 10966)
					{
						tickCounter++;
					}
					if (tickCounter >= 3)
					{
						TileObject bloodCircleThree = TileObjects.getNearest(51046);
						if (bloodCircleThree != null)
						{
							SquireMoonsOfPeril.status = STRINGS[12];
							Movement.setDestination(bloodCircleThree.getWorldLocation());
							Time.sleepTicks(1);
							tickCounter = 0;
							return true;
						}
					}
				}

				if (bloodVeldMaggot != null)
				{
					if (Equipment.contains(STRINGS[13]))
					{
						if (Players.getLocal().getWorldLocation().distanceTo(bloodVeldMaggot.getWorldLocation()) > 1)
						{
							List<Tile> tiles = Tiles.getAll()
								.stream()
								.filter(t -> t.getWorldLocation().distanceTo(bloodVeldMaggot.getWorldLocation()) < 30)
								.collect(Collectors.toList());
							List<Tile> filteredPairs = tiles.stream()
								.filter(t -> isInAnyArea(t.getWorldLocation()) &&
									t.getWorldLocation().distanceTo(bloodVeldMaggot.getWorldLocation()) <= 1)
								.collect(Collectors.toList());

							if (!filteredPairs.isEmpty())
							{
								Movement.setDestination(filteredPairs.get(0).getWorldLocation());
								return false;
							}
						}
					}

					SquireMoonsOfPeril.status = STRINGS[14];
					bloodVeldMaggot.interact(STRINGS[15]);
					return true;
				}
			}
		}
		return true;
	}

	private Set<WorldPoint> getObjectLocations()
	{
		Set<WorldPoint> objects = new HashSet<>();
		TileObjects.getAll(51046).forEach(object ->
		{
			objects.add(object.getWorldLocation());
		});
		return objects;
	}

	public EquipmentSetup getBloodMoonGear()
	{
		return config.bloodMoonGear().selected(EquipmentSetup.class);
	}

	private static String xorDecode(String encodedString, String secretKey)
	{
		encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decodedString = new StringBuilder();
		int keyIndex = 0;
		char[] key = secretKey.toCharArray();
		for (char character : encodedString.toCharArray())
		{
			decodedString.append((char) (character ^ key[keyIndex % key.length]));
			keyIndex++;
		}
		return String.valueOf(decodedString);
	}

	private static String aesDecrypt(String encryptedData, String secretKey)
	{
		try
		{
			byte[] key = MessageDigest.getInstance("")
				.digest(secretKey.getBytes(StandardCharsets.UTF_8));

			SecretKeySpec secretKeySpec = new SecretKeySpec(key, "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

			byte[] encrypted = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedValue = cipher.doFinal(encrypted);

			return new String(decryptedValue, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static String desDecrypt(String encryptedData, String secretKey)
	{
		try
		{
			byte[] key = MessageDigest.getInstance("")
				.digest(secretKey.getBytes(StandardCharsets.UTF_8));

			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(key, 8), "DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

			byte[] encrypted = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedValue = cipher.doFinal(encrypted);

			return new String(decryptedValue, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
