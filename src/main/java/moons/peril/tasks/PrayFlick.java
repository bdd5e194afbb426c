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

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "PrayFlick", priority = Integer.MAX_VALUE - 1)
public class PrayFlick extends Task
{

	private static String[] strings;

	private static int[] numbers;

	private final SquireMoonsOfPerilConfig config;

	@Inject
	public PrayFlick(SquireMoonsOfPerilConfig config)
	{
		this.config = config;
	}

	// Numeric constants used as array indices and sizes
	private static void initNumbers()
	{
		numbers = new int[9];
		numbers[0] = " ".length();
		numbers[1] = 0;
		numbers[2] = "  ".length();
		numbers[3] = "   ".length();
		numbers[4] = 4;
		numbers[5] = 183 + 85 - 120 + 40 ^ 41 + 18 - 41 + 167;
		numbers[6] = 6;
		numbers[7] = 64 + 44 - 76 + 143 ^ 8 + 16 - -138 + 6;
		numbers[8] = 8;
	}

	private static boolean isLessThan(int n, int n2)
	{
		return n < n2;
	}

	// Base64-decodes the text, then XORs it with the repeating key
	private static String decodeXor(String encodedText,
		String secretKey)
	{
		encodedText = new String(Base64.getDecoder().decode(encodedText
			.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = secretKey.toCharArray();
		int keyIndex = numbers[1];
		char[] textChars = encodedText.toCharArray();
		int textLength = textChars.length;
		int i = numbers[1];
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

	private static void initStrings()
	{
		strings = new String[8];
		strings[numbers[1]] = decodeXor("",
			"");
		strings[numbers[0]] = decryptAes("",
			"");
		strings[numbers[2]] = decryptAes("",
			"");
		strings[numbers[3]] = decodeXor("",
			"");
		strings[numbers[4]] = decryptDes("",
			"");
		strings[numbers[5]] = decodeXor("",
			"");
		strings[numbers[6]] = decryptAes("",
			"");
		strings[numbers[7]] = decryptDes("",
			"");
	}

	public boolean run()
	{
		double hitpointsPercent = SkillUtils.getHitpointsPercent();
		double eatAtHpPercent = this.config.eatAtHpPercent();
		if (isNonZero(Inventory.contains(strings[numbers[1]])
			? 1
			: 0))
		{
			Inventory.getFirst(strings[numbers[0]]).interact(strings[numbers[2]]);
			return numbers[1] != 0;
		}
		if (isNonNegative(compareDouble(hitpointsPercent, eatAtHpPercent)))
		{
			return numbers[1] != 0;
		}
		if (isNonZero(Inventory.contains(strings[numbers[3]])
			? 1
			: 0))
		{
			System.out.println(strings[numbers[4]]);
			SquireMoonsOfPeril.status = strings[numbers[5]];
			Inventory.getFirst(strings[numbers[6]]).interact(strings[numbers[7]]);
			return numbers[0] != 0;
		}
		return numbers[0] != 0;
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
			cipher.init(numbers[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText
				.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	private static boolean isNonZero(int n)
	{
		return n != 0;
	}

	private static String decryptDes(String encryptedText,
		String secretKey)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(
				Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey
					.getBytes(StandardCharsets.UTF_8)), numbers[8]),
				"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(numbers[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText
				.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	private static boolean isNonNegative(int n)
	{
		return n >= 0;
	}

	// Three-way comparison; NaN compares as less
	private static int compareDouble(double d, double d2)
	{
		return d > d2 ? 1 : d == d2 ? 0 : -1;
	}

	static
	{
		initNumbers();
		initStrings();
	}
}
