package moons.peril.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.moons.SquireMoonsOfPeril;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Deposit and exit")
public class DepositAndExit extends Task
{

	private static String[] strings;

	private static int[] numbers;

	final WorldArea area = new WorldArea(numbers[0], numbers[1], numbers[2], numbers[3],
		numbers[4]);

	static
	{
		initNumbers();
		initStrings();
	}

	private static void initStrings()
	{
		strings = new String[5];
		strings[numbers[4]] = decryptAes("",
			"");
		strings[numbers[6]] = decodeXor("",
			"");
		strings[numbers[11]] = decodeXor("",
			"");
		strings[numbers[12]] = decryptAes("",
			"");
		strings[numbers[13]] = decryptAes("",
			"");
	}

	private static boolean isLessThan(int n, int n2)
	{
		return n < n2;
	}

	private static boolean isZero(int n)
	{
		return n == 0;
	}

	private static boolean isNonZero(int n)
	{
		return n != 0;
	}

	// Numeric constants: area bounds, varbits, widget ids and array indices
	private static void initNumbers()
	{
		numbers = new int[17];
		numbers[0] = 1491;
		numbers[1] = 9561;
		numbers[2] = 43;
		numbers[3] = 73 + 35 - -1 + 44 ^ 150 + 146 - 158 + 41;
		numbers[4] = 0;
		numbers[5] = 9858;
		numbers[6] = " ".length();
		numbers[7] = 9859;
		numbers[8] = 9860;
		numbers[9] = 868;
		numbers[10] = 20;
		numbers[11] = "  ".length();
		numbers[12] = "   ".length();
		numbers[13] = 4;
		numbers[14] = 1513;
		numbers[15] = 9596;
		numbers[16] = 114 + 147 - 194 + 104 ^ 105 + 16 - -5 + 48;
	}

	private static boolean lessOrEqual(int n, int n2)
	{
		return n <= n2;
	}

	// Base64-decodes the text, then XORs it with the repeating key
	private static String decodeXor(String encodedText,
		String secretKey)
	{
		encodedText = new String(Base64.getDecoder().decode(encodedText
			.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = secretKey.toCharArray();
		int keyIndex = numbers[4];
		char[] textChars = encodedText.toCharArray();
		int textLength = textChars.length;
		int i = numbers[4];
		while (isLessThan(i, textLength))
		{
			char c = textChars[i];
			stringBuilder.append((char)(c
				^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
			i++;
		}
		return String.valueOf(stringBuilder);
	}

	private static boolean isNull(Object object)
	{
		return object == null;
	}

	private static boolean equalsInt(int n, int n2)
	{
		return n == n2;
	}

	private static String decryptAes(String encryptedText,
		String secretKey)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(
				MessageDigest.getInstance("").digest(secretKey
					.getBytes(StandardCharsets.UTF_8)),
				"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(numbers[11], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText
				.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	public boolean run()
	{
		if (equalsInt(Vars.getBit(numbers[5]), numbers[6])
			&& equalsInt(Vars.getBit(numbers[7]), numbers[6])
			&& equalsInt(Vars.getBit(numbers[8]), numbers[6]))
		{
			return numbers[4] != 0;
		}
		if (isZero(area.contains(Players.getLocal().getWorldLocation())
			? 1
			: 0))
		{
			return numbers[4] != 0;
		}
		if (isNonZero(area.contains(Players.getLocal().getWorldLocation())
			? 1
			: 0))
		{
			Widget widget = Widgets.get(numbers[9], numbers[10]);
			if (isNotNull(widget))
			{
				SquireMoonsOfPeril.status = strings[numbers[4]];
				widget.interact(strings[numbers[6]]);
				return numbers[6] != 0;
			}
			if (isNull(widget))
			{
				TileObject tileObject = TileObjects
					.getNearest(DepositAndExit::isTargetObject);
				if (isNotNull(tileObject))
				{
					SquireMoonsOfPeril.status = strings[numbers[11]];
					tileObject.interact(strings[numbers[12]]);
					return numbers[6] != 0;
				}
			}
		}
		return numbers[4] != 0;
	}

	private static boolean isNotNull(Object object)
	{
		return object != null;
	}

	// Matches an object by name that lies within range of a fixed point
	private static boolean isTargetObject(TileObject tileObject)
	{
		int match;
		if (isNonZero(tileObject.getName().contains(strings[numbers[13]]) ? 1 : 0)
			&& lessOrEqual(tileObject.getWorldLocation().distanceTo(new WorldPoint(
				numbers[14], numbers[15], numbers[4])), numbers[16]))
		{
			match = numbers[6];
		}
		else
		{
			match = numbers[4];
		}
		return (match & 1) != 0;
	}
}
