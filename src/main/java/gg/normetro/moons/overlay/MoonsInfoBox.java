/*
 * Draws a bottom-left overlay panel with a title and four label/value lines: elapsed time since
 * the plugin started, the plugin's static status and detail text, and a count with its hourly
 * rate. All labels and format patterns come from the static tables `strings` and `ints`, filled
 * once in the static block. `initInts` runs before `initStrings` because the string table's size
 * and indexes are read from `ints`. Instances only read these tables and the plugin's state on
 * each render.
 */
package gg.normetro.moons.overlay;

import com.google.inject.Inject;

import gg.normetro.moons.SquireMoonsOfPeril;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class MoonsInfoBox extends OverlayPanel {

    /**
     * Instance initializers run after the static block, so `ints` is already filled when this
     * reads `ints[0]`.
     */
    private final int mask = ints[0];
    private final SquireMoonsOfPeril plugin;

    /**
     * Entries that decoding fails to produce, or that no line assigns, stay null.
     */
    private static String[] strings;
    private static int[] ints;


    /**
     * Hashes the key, keeps the first `ints[10]` bytes as the DES key, then Base64-decodes and
     * decrypts the text. Any exception is printed and null is returned, so a failed entry leaves a
     * null in `strings`.
     */
    private static String decryptDes(String ct, String key)
    {
        try {
            SecretKeySpec secretKey = new
                    SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").
                    digest(key.getBytes(StandardCharsets.UTF_8)), ints[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode value `ints[3]` is the length of a two-space string, 2, which is
            // `Cipher.DECRYPT_MODE`.
            cipher.init(ints[3], secretKey);
            String decryptedText = new String(cipher.doFinal(Base64.getDecoder().decode(ct.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decryptedText;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    private static void initInts()
    {
        ints = new int[15];
        ints[0] = -(~0x328c & 0x76cd) & (~0x1001 & 0x67def);
        ints[1] = (0x82 ^ 0x95) & ~(0x30 ^ 0x27);
        ints[2] = " ".length();
        ints[3] = "  ".length();
        ints[4] = "   ".length();
        ints[5] = 51 + 1 - -44 + 33 ^ 114 + 127 - 158 + 50;
        ints[6] = 0x8f ^ 0x85;
        ints[7] = 0x98 ^ 0x9d;
        ints[8] = 0x5a ^ 0x76 ^ (0x4d ^ 0x67);
        ints[9] = 0x45 ^ 9 ^ (0x77 ^ 0x3c);
        ints[10] = 0x8d ^ 0x85;
        ints[11] = 0x48 ^ 0x41;
        ints[12] = ~0x2a81 & 0x2b83;
        ints[13] = 0x71 ^ 0x65;
        ints[14] = 0x20 ^ 0x2b;
    }

    // Base64-decodes the input, then XORs each char with the repeating key.
    private static String decodeXor(String input, String keyString) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder output = new StringBuilder();
        // The key index starts at `ints[1]` and wraps by the key length, so a key shorter than the
        // text repeats.
        int keyNdx = ints[1];
        final char[] key = keyString.toCharArray();
        for (char ch : input.toCharArray()) {
            output.append((char) (ch ^ key[keyNdx % key.length]));
            keyNdx++;
        }
        return String.valueOf(output);
    }
    /**
     * Works like `decryptDes`, but uses the whole digest as the key. Failures also print the stack
     * trace and return null.
     */
    private static String decryptCipher(String ct, String key)
    {
        try {
            SecretKeySpec secretKey = new
                    SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[3], secretKey);
            String decryptedText = new String(cipher.doFinal(Base64.getDecoder().decode(ct.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decryptedText;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isLessThan(int i, int j) {
        return i < j;
    }
    /**
     * Each slot is filled by index from `ints`; the one at `ints[6]` is assigned last, after the
     * others.
     */
    private static void initStrings()
    {
        strings = new String[ints[14]];
        strings[ints[1]] = decodeXor("", "");
        strings[ints[2]] = decryptCipher("", "");
        strings[ints[3]] = decryptCipher("", "");
        strings[ints[4]] = decryptDes("", "");
        strings[ints[5]] = decodeXor("", "");
        strings[ints[7]] = decryptDes("", "");
        strings[ints[8]] = decodeXor("", "");
        strings[ints[9]] = decodeXor("", "");
        strings[ints[10]] = decryptCipher("", "");
        strings[ints[11]] = decodeXor("", "");
        strings[ints[6]] = decodeXor("", "");
    }

    static
    {
        initInts();
        initStrings();
    }
    /**
     * Scales `startingValue` to a per-hour figure using the plugin's start instant. For example,
     * 30 over 30 minutes gives 30 × 3,600,000 / 1,800,000 = 60. A zero elapsed duration skips the
     * division and returns `ints[1]` instead.
     */
    public double hourlyRate(int startingValue) {
        final Duration duration = Duration.between(plugin.getStarted(), Instant.now());


        // `duration.isZero()` maps to 1, so `isZero` is true only when some time has passed.
        if (isZero(duration.isZero() ? 1 : 0))
        {
            return (double) startingValue * Duration.ofHours(ints[2]).toMillis() / duration.toMillis();
        }

        return ints[1];
    }

    private String formattedHourlyRate(int startingValue) {
        final double rate = hourlyRate(startingValue);
        return formatCount(rate);
    }

    /**
     * Picks one of four patterns from `strings`. Values of at least 1,000,000 and values of at
     * least 1,000 are divided by 1,000 before formatting. Below that, the raw value is used. Whole
     * and fractional values get different patterns.
     */
    public static String formatCount(double kills) {
        if (isNonNegative(compareDoubles(kills, 1000000)))
        {
            return String.format(strings[ints[1]],  kills / 1000);
        }
        else
            if (isNonNegative(compareDoubles(kills, 1000)))
            {
                    // Tests whether the thousands value has a fractional part. For example, 3000
                    // gives 3.0, which takes the `ints[2]` pattern, while 2500 gives 2.5, which
                    // takes the `ints[3]` pattern.
                    if (isZero(compareDoubles(kills / 1000 % 1, ints[1])))
                    {
                        return String.format(strings[ints[2]], kills / 1000);
                    }
                    else
                    {
                        return String.format(strings[ints[3]], kills / 1000);
                    }

            }
            else
            if (isZero(compareDoubles(kills % 1, ints[1])))
            {
                return String.format(strings[ints[4]], kills);
            }
            else
            {
                return String.format(strings[ints[5]], kills);
            }
    }
    /**
     * `Locale.ROOT` makes the formatted text use a '.' decimal separator, which
     * `Double.parseDouble` can read back.
     */
    private static double roundForDisplay(double d) {
        DecimalFormat decimalFormat = new DecimalFormat(strings[ints[6]], DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.parseDouble(decimalFormat.format(d));
    }
    /**
     * 3,600,000 is the number of milliseconds in an hour. For example, an input of 12 over
     * 7,200,000 ms gives 6 before rounding.
     */
    public static double ratePerHour(double input, long elapsedMillis)
    {
        return roundForDisplay(input * 3600000 / elapsedMillis);
    }
    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonNegative(int i) {
        return i >= 0;
    }


    /**
     * NaN fails both tests, so any comparison involving it returns -1 and counts as below the
     * thresholds in `formatCount`.
     */
    private static int compareDoubles(double d0, double d1) {
        if (d0 > d1)
            return 1;
        else if (d0 == d1) return 0;
        return -1;
    }

    /**
     * Guice supplies the plugin. The panel is anchored bottom-left once, here.
     */
    @Inject
    private MoonsInfoBox(SquireMoonsOfPeril plugin) {
        this.plugin = plugin;
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null draws nothing for this frame.
        if (isNonZero(plugin.isPaintDisabled() ? 1 : 0)) return null;

        // The rate uses the static `startTimeMillis`, while the time line below uses
        // `plugin.getStarted()`, so the two can come from different start points.
        long elapsedMillis = System.currentTimeMillis() - SquireMoonsOfPeril.startTimeMillis;
            final Duration duration = Duration.between(plugin.getStarted(), Instant.now());
            panelComponent.setBorder(new Rectangle(ints[6], ints[6], ints[6], ints[6]));
            panelComponent.getChildren().add(TitleComponent.builder()
                    .color(ColorScheme.BRAND_ORANGE)
                    .text(strings[ints[7]])
                    .build());

            panelComponent.getChildren().add((LineComponent.builder()
                    .left(strings[ints[8]]).right(Time.format(duration)).build()));
            panelComponent.getChildren().add((LineComponent.builder()
                    .left(strings[ints[9]]).right(SquireMoonsOfPeril.status).build()));
            panelComponent.getChildren().add((LineComponent.builder()
                    .left(strings[ints[10]]).right(SquireMoonsOfPeril.detail).build()));
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[ints[11]]).right(SquireMoonsOfPeril.count+""+ratePerHour(SquireMoonsOfPeril.count, elapsedMillis)+"").build());
            // The width is the sum of two table values. A height of `ints[1]` is passed as the
            // preferred height.
            panelComponent.setPreferredSize(new Dimension(ints[12] + ints[13], ints[1]));
        return super.render(graphics);
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }
}
