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

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Cave nav")
public class CaveNavTask extends Task {
	public static int minFood, minBlueMoonFood, minBloodMoonFood, minEclipseMoonFood;
	private static final String[] strings = new String[66];
	final WorldArea westArea, eastArea, northArea;
	final WorldArea southArea = new WorldArea(1342, 9533, 53, 66, 0);
	final WorldPoint southPoint, homePoint;

	private final SquireMoonsOfPerilConfig config;

	// string table, decoded once when the class is loaded
	static {
		strings[0] = decryptCipher("", "");
		strings[1] = decodeXor("", "");
		strings[2] = decodeXor("", "");
		strings[3] = decodeXor("", "");
		strings[4] = decodeXor("", "");
		strings[5] = decryptCipher("", "");
		strings[6] = decryptDes("", "");
		strings[7] = decodeXor("", "");
		strings[8] = decryptCipher("", "");
		strings[9] = decryptDes("", "");
		strings[10] = decryptDes("", "");
		strings[11] = decryptDes("", "");
		strings[12] = decodeXor("", "");
		strings[13] = decryptCipher("", "");
		strings[14] = decodeXor("", "");
		strings[15] = decodeXor("", "");
		strings[16] = decryptDes("", "");
		strings[17] = decryptCipher("", "");
		strings[18] = decryptCipher("", "");
		strings[19] = decryptCipher("", "");
		strings[20] = decryptCipher("", "");
		strings[21] = decodeXor("", "");
		strings[22] = decodeXor("", "");
		strings[23] = decodeXor("", "");
		strings[24] = decryptCipher("", "");
		strings[25] = decryptCipher("", "");
		strings[26] = decodeXor("", "");
		strings[27] = decryptCipher("", "");
		strings[28] = decodeXor("", "");
		strings[29] = decodeXor("", "");
		strings[30] = decodeXor("", "");
		strings[31] = decryptDes("", "");
		strings[32] = decodeXor("", "");
		strings[33] = decryptCipher("", "");
		strings[34] = decryptDes("", "");
		strings[35] = decryptDes("", "");
		strings[36] = decodeXor("", "");
		strings[37] = decryptDes("", "");
		strings[38] = decryptCipher("", "");
		strings[39] = decryptCipher("", "");
		strings[40] = decryptCipher("", "");
		strings[41] = decryptDes("", "");
		strings[42] = decryptCipher("", "");
		strings[43] = decodeXor("", "");
		strings[44] = decodeXor("", "");
		strings[45] = decryptCipher("", "");
		strings[46] = decryptCipher("", "");
		strings[47] = decryptDes("", "");
		strings[48] = decryptCipher("", "");
		strings[49] = decryptCipher("", "");
		strings[50] = decryptCipher("", "");
		strings[51] = decodeXor("", "");
		strings[52] = decryptCipher("", "");
		strings[53] = decryptCipher("", "");
		strings[54] = decodeXor("", "");
		strings[55] = decodeXor("", "");
		strings[56] = decryptDes("", "");
		strings[57] = decodeXor("", "");
		strings[58] = decodeXor("", "");
		strings[59] = decodeXor("", "");
		strings[60] = decryptDes("", "");
		strings[61] = decodeXor("", "");
		strings[62] = decryptCipher("", "");
		strings[63] = decryptCipher("", "");
		strings[64] = decryptCipher("", "");
		strings[65] = decryptCipher("", "");
	}

	@Inject
	public CaveNavTask(SquireMoonsOfPerilConfig config) {
		this.westArea = new WorldArea(1342, 9662, 68, 84, 0);
		this.eastArea = new WorldArea(1473, 9663, 60, 63, 0);
		this.northArea = new WorldArea(1414, 9611, 50, 46, 1);
		this.southPoint = new WorldPoint(1386, 9590, 0);
		this.homePoint = new WorldPoint(1509, 9675, 0);
		this.config = config;
	}

	@Override
	public boolean run() {
		minFood = config.minimumFood();
		minBlueMoonFood = config.minimumBlueMoonFood();
		minBloodMoonFood = config.minimumBloodMoonFood();
		minEclipseMoonFood = config.minimumEclipseMoonFood();
		if (Vars.getBit(9860) == 0) {
			if (!needsFood() && !PrepSupplies.isInPrepArea()) {
				PrepSupplies.dispatch();
				return false;
			}
			if (needsFood()) {
				if (northArea.contains(Players.getLocal().getWorldLocation())) {
					WorldPoint point = new WorldPoint(1456, 9648, 1);
					TileObject target = TileObjects.getNearest(object -> object.getName().contains(strings[65]) && object.getWorldLocation().distanceTo(point) <= 5);
					if (target == null) {
						SquireMoonsOfPeril.status = strings[0];
						Movement.walkTo(point);
						return false;
					}
					if (target != null) {
						SquireMoonsOfPeril.status = strings[1];
						target.interact(strings[2]);
						return false;
					}
				}
				if (eastArea.contains(Players.getLocal().getWorldLocation())) {
					TileObject nearby = TileObjects.getNearest(object -> object.getName().contains(strings[64]) && object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5);
					if (nearby != null && Movement.getRunEnergy() < 70) {
						SquireMoonsOfPeril.status = strings[3];
						nearby.interact(strings[4]);
						return true;
					}
					if (Players.getLocal().getWorldLocation().distanceTo(homePoint) > 9 && (!(Movement.getRunEnergy() < 70) || nearby == null || (nearby != null && Players.getLocal().getWorldLocation().distanceTo(nearby.getWorldLocation()) > 5))) {
						SquireMoonsOfPeril.status = strings[5];
						Movement.walkTo(homePoint);
						return true;
					}
					if (Players.getLocal().getWorldLocation().distanceTo(homePoint) <= 9) {
						SquireMoonsOfPeril.status = strings[6];
						TileObject target = TileObjects.getNearest(strings[7]);
						if (target != null) {
							target.interact(strings[8]);
							return true;
						}
					}
				}
			}
		}
		if (Vars.getBit(9860) == 1 && Vars.getBit(9859) == 0) {
			if (!needsFood() && !PrepSupplies.isInPrepArea()) {
				PrepSupplies.dispatch();
				return false;
			}
			if (northArea.contains(Players.getLocal().getWorldLocation())) {
				WorldPoint point = new WorldPoint(1456, 9648, 1);
				TileObject target = TileObjects.getNearest(object -> object.getName().contains(strings[63]) && object.getWorldLocation().distanceTo(point) <= 5);
				if (target == null) {
					SquireMoonsOfPeril.status = strings[9];
					Movement.walkTo(point);
					return false;
				}
				if (target != null) {
					SquireMoonsOfPeril.status = strings[10];
					target.interact(strings[11]);
					return false;
				}
			}
			if (southArea.contains(Players.getLocal().getWorldLocation())) {
				TileObject nearby = TileObjects.getNearest(object -> object.getName().contains(strings[62]) && object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5);
				if (nearby != null && Movement.getRunEnergy() < 70) {
					SquireMoonsOfPeril.status = strings[12];
					nearby.interact(strings[13]);
					return true;
				}
				WorldPoint point = new WorldPoint(1348, 9591, 0);
				TileObject target = TileObjects.getNearest(object -> object.getName().contains(strings[61]) && object.getWorldLocation().distanceTo(point) <= 5);
				if (target == null) {
					SquireMoonsOfPeril.status = strings[14];
					Movement.walkTo(point);
					return false;
				}
				if (target != null) {
					SquireMoonsOfPeril.status = strings[15];
					target.interact(strings[16]);
					return false;
				}
			}
			if (eastArea.contains(Players.getLocal().getWorldLocation())) {
				TileObject nearby = TileObjects.getNearest(object -> object.getName().contains(strings[60]) && object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5);
				if (nearby != null && Movement.getRunEnergy() < 70) {
					SquireMoonsOfPeril.status = strings[17];
					nearby.interact(strings[18]);
					return true;
				}
				WorldPoint point = new WorldPoint(1522, 9719, 0);
				TileObject target = TileObjects.getNearest(object -> object.getName().contains(strings[59]) && object.getWorldLocation().distanceTo(point) <= 5);
				if (target == null) {
					SquireMoonsOfPeril.status = strings[19];
					Movement.walkTo(point);
					return false;
				}
				if (target != null) {
					SquireMoonsOfPeril.status = strings[20];
					target.interact(strings[21]);
					return false;
				}
			}
			if (westArea.contains(Players.getLocal().getWorldLocation())) {
				if (needsFood()) {
					TileObject nearby = TileObjects.getNearest(object -> object.getName().contains(strings[58]) && object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5);
					if (nearby != null && Movement.getRunEnergy() < 70) {
						SquireMoonsOfPeril.status = strings[22];
						nearby.interact(strings[23]);
						return true;
					}
					WorldPoint point = new WorldPoint(1403, 9704, 0);
					if (Players.getLocal().getWorldLocation().distanceTo(point) > 9 && (!(Movement.getRunEnergy() < 70) || nearby == null || (nearby != null && Players.getLocal().getWorldLocation().distanceTo(nearby.getWorldLocation()) > 5))) {
						SquireMoonsOfPeril.status = strings[24];
						Movement.walkTo(point);
						return true;
					}
					if (Players.getLocal().getWorldLocation().distanceTo(point) <= 9) {
						SquireMoonsOfPeril.status = strings[25];
						TileObject target = TileObjects.getNearest(strings[26]);
						if (target != null) {
							target.interact(strings[27]);
							return true;
						}
					}
				}
			}
		}
		if (Vars.getBit(9860) == 1 && Vars.getBit(9859) == 1 && Vars.getBit(9858) == 0) {
			if (!needsFood() && !PrepSupplies.isInPrepArea()) {
				PrepSupplies.dispatch();
				return false;
			}
			if (northArea.contains(Players.getLocal().getWorldLocation())) {
				WorldPoint point = new WorldPoint(1456, 9648, 1);
				TileObject target = TileObjects.getNearest(object -> object.getName().contains(strings[57]) && object.getWorldLocation().distanceTo(point) <= 5);
				if (target == null) {
					SquireMoonsOfPeril.status = strings[28];
					Movement.walkTo(point);
					return false;
				}
				if (target != null) {
					SquireMoonsOfPeril.status = strings[29];
					target.interact(strings[30]);
					return false;
				}
			}
			if (westArea.contains(Players.getLocal().getWorldLocation())) {
				TileObject nearby = TileObjects.getNearest(object -> object.getName().contains(strings[56]) && object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5);
				if (nearby != null && Movement.getRunEnergy() < 70) {
					SquireMoonsOfPeril.status = strings[31];
					nearby.interact(strings[32]);
					return true;
				}
				WorldPoint point = new WorldPoint(1373, 9669, 0);
				TileObject target = TileObjects.getNearest(object -> object.getName().contains(strings[55]) && object.getWorldLocation().distanceTo(point) <= 7);
				if (target == null) {
					SquireMoonsOfPeril.status = strings[33];
					Movement.walkTo(point);
					return false;
				}
				if (target != null) {
					SquireMoonsOfPeril.status = strings[34];
					target.interact(strings[35]);
					return false;
				}
			}
			if (eastArea.contains(Players.getLocal().getWorldLocation())) {
				TileObject nearby = TileObjects.getNearest(object -> object.getName().contains(strings[54]) && object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5);
				if (nearby != null && Movement.getRunEnergy() < 70) {
					SquireMoonsOfPeril.status = strings[36];
					nearby.interact(strings[37]);
					return true;
				}
				WorldPoint point = new WorldPoint(1522, 9719, 0);
				TileObject target = TileObjects.getNearest(object -> object.getName().contains(strings[53]) && object.getWorldLocation().distanceTo(point) <= 5);
				if (target == null) {
					SquireMoonsOfPeril.status = strings[38];
					Movement.walkTo(point);
					return false;
				}
				if (target != null) {
					SquireMoonsOfPeril.status = strings[39];
					target.interact(strings[40]);
					return false;
				}
			}
			if (southArea.contains(Players.getLocal().getWorldLocation())) {
				if (needsFood()) {
					TileObject nearby = TileObjects.getNearest(object -> object.getName().contains(strings[52]) && object.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5);
					if (nearby != null && Movement.getRunEnergy() < 70) {
						SquireMoonsOfPeril.status = strings[41];
						nearby.interact(strings[42]);
						return true;
					}
					if (Players.getLocal().getWorldLocation().distanceTo(southPoint) > 9 && (!(Movement.getRunEnergy() < 70) || nearby == null || (nearby != null && Players.getLocal().getWorldLocation().distanceTo(nearby.getWorldLocation()) > 5))) {
						SquireMoonsOfPeril.status = strings[43];
						Movement.walkTo(southPoint);
						return true;
					}
					if (Players.getLocal().getWorldLocation().distanceTo(southPoint) <= 9) {
						SquireMoonsOfPeril.status = strings[44];
						TileObject target = TileObjects.getNearest(strings[45]);
						if (target != null) {
							target.interact(strings[46]);
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private static String decryptCipher(String encrypted, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray()) {
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(sb);
	}

	public static boolean needsFood() {
		if (Vars.getBit(9860) == 0 && Vars.getBit(9859) == 0 && Vars.getBit(9858) == 0) {
			if (!Inventory.isFull()) {
				return false;
			}
			if (Inventory.contains(strings[47])) {
				return false;
			}
		}
		if (Vars.getBit(9860) == 1 && Vars.getBit(9859) == 0) {
			if (Inventory.getCount(strings[48]) < minBlueMoonFood) {
				return false;
			}
			if (Inventory.contains(strings[49])) {
				return false;
			}
		}
		if (Vars.getBit(9860) == 1 && Vars.getBit(9859) == 1 && Vars.getBit(9858) == 0) {
			if (Inventory.getCount(strings[50]) < minBloodMoonFood) {
				return false;
			}
			if (Inventory.contains(strings[51])) {
				return false;
			}
		}
		return true;
	}
}
