/*
 * Gathers and combines supplies. On each run it stays idle while the player is inside any of four
 * listed areas, or while CaveNavTask.needsFood() reports true. Otherwise dispatch chooses, from
 * what the inventory holds, either combineSupplies followed by handleFallback, or handleAreas.
 * Each handler checks places in a fixed order and issues at most one walk or interaction before it
 * returns, so work advances one step per handler per tick. Names to match come from stringTable
 * and numbers from intTable, both filled once when the class loads; interactAttempts and
 * nextRetryTime are shared by both handlers and persist between ticks.
 */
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
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

/**
 * No priority is given, so the task takes the default of 0 and runs after any task with a higher
 * priority. Its name never becomes the plug-in's detail, because run always returns false.
 */
@TaskDesc(
        name = "Prep supplies"
)
public class PrepSupplies extends Task {

    private final SquireMoonsOfPerilConfig config;

    @Inject
    public PrepSupplies(SquireMoonsOfPerilConfig config) {
        this.config = config;
    }

    // =================== RESOURCES ===================
    static WorldPoint altPoint = new WorldPoint(1520, 9689, 0);
    /**
     * The handlers treat depositPoint and altPoint as reached within intTable[9], which holds 8
     * tiles. From farther away they walk toward the point instead.
     */
    static WorldPoint depositPoint = new WorldPoint(1512, 9694, 0);
    /**
     * Counts interactions with the object looked up by name near the exclusion point or near
     * depositPoint. Both handlers share this count and it persists between ticks; a handler
     * interacts only while the count is below intTable[3], which holds 3.
     */
    static int interactAttempts = 0;
    /**
     * The time in epoch milliseconds from which the attempt count may be cleared again. It starts
     * at class-load time, so the first check near either object clears the count and opens a new
     * window.
     */
    static long nextRetryTime = System.currentTimeMillis();

    // =========== AREA DEFINITIONS ===========
    static WorldArea safeAreaA = new WorldArea(1371, 9610, 38, 44, 0);
    /**
     * WorldArea takes x, y, width, height and plane; safeAreaB, for example, covers x 1419 to 1459
     * and y 9663 to 9699 on plane 0. isInPrepArea treats excludedArea the same way as the three
     * safe areas.
     */
    static WorldArea safeAreaB = new WorldArea(1419, 9663, 41, 37, 0);
    static WorldArea safeAreaC = new WorldArea(1471, 9610, 38, 44, 0);
    static WorldArea excludedArea = new WorldArea(1491, 9560, 42, 42, 0);
    static final WorldArea southArea = new WorldArea(1342, 9533, 53, 66, 0);
    static final WorldArea westArea = new WorldArea(1342, 9662, 68, 84, 0);
    static final WorldArea storeArea = new WorldArea(1473, 9663, 60, 63, 0);
    /**
     * bankArea is the only area on plane 1. WorldArea.contains also compares the plane, so a
     * player on plane 0 is never inside it, even at matching x and y.
     */
    static final WorldArea bankArea = new WorldArea(1414, 9611, 50, 46, 1);
    /**
     * Refreshed from the config at the start of every run, so a changed setting takes effect on
     * the next tick.
     */
    static int xPotionCount;

    /**
     * Read by index in place of literal numbers: string slots, coordinates, distances, action
     * indices, item ids and delays all come from here. Only initInts writes to it.
     */
    private static int[] intTable;
    /**
     * Holds the texts that the code matches against item names, object names and actions, and the
     * texts it writes into the plug-in's status. Each slot is addressed through an intTable value.
     */
    private static String[] stringTable;

    static {
        // initInts has to run first, because initStrings sizes and indexes stringTable from
        // intTable, and the decrypt helpers read intTable as well.
        initInts();
        initStrings();
    }

    private static void initInts() {
        // Holds 114 entries, indices 0 to 113; entry 113 holds 82, which becomes the size of
        // stringTable.
        intTable = new int[114];
        intTable[0] = 0;
        intTable[1] = 1;
        intTable[2] = 2;
        intTable[3] = 3;
        intTable[4] = 4;
        intTable[5] = 5;
        intTable[6] = 6;
        intTable[7] = 7;
        intTable[8] = 70;
        intTable[9] = 8;
        intTable[10] = 9;
        intTable[11] = 1456;
        intTable[12] = 9648;
        intTable[13] = 10;
        intTable[14] = 11;
        intTable[15] = 12;
        intTable[16] = 1348;
        intTable[17] = 9591;
        intTable[18] = 13;
        intTable[19] = 14;
        intTable[20] = 15;
        intTable[21] = 1390;
        intTable[22] = 9677;
        intTable[23] = 16;
        intTable[24] = 17;
        intTable[25] = 18;
        intTable[26] = 19;
        intTable[27] = 20;
        intTable[28] = 21;
        intTable[29] = 22;
        intTable[30] = 23;
        intTable[31] = 24;
        intTable[32] = 25;
        intTable[33] = 26;
        intTable[34] = 27;
        intTable[35] = 233;
        intTable[36] = 227;
        intTable[37] = 28;
        intTable[38] = 29;
        intTable[39] = 30;
        intTable[40] = 31;
        intTable[41] = 32;
        intTable[42] = 33;
        intTable[43] = 34;
        intTable[44] = 1517;
        intTable[45] = 9691;
        intTable[46] = 6500;
        intTable[47] = 7500;
        intTable[48] = 35;
        intTable[49] = 36;
        intTable[50] = 37;
        intTable[51] = 38;
        intTable[52] = 39;
        intTable[53] = 40;
        intTable[54] = 41;
        intTable[55] = 42;
        intTable[56] = 43;
        intTable[57] = 44;
        intTable[58] = 45;
        intTable[59] = 46;
        intTable[60] = 47;
        intTable[61] = 48;
        intTable[62] = 49;
        intTable[63] = 50;
        intTable[64] = 51;
        intTable[65] = 52;
        intTable[66] = 53;
        intTable[67] = 54;
        intTable[68] = 55;
        intTable[69] = 56;
        intTable[70] = 57;
        intTable[71] = 58;
        intTable[72] = 305;
        intTable[73] = 59;
        intTable[74] = 60;
        intTable[75] = 61;
        intTable[76] = 62;
        intTable[77] = 63;
        intTable[78] = 64;
        intTable[79] = 65;
        intTable[80] = 66;
        intTable[81] = 67;
        intTable[82] = 68;
        intTable[83] = 69;
        intTable[84] = 71;
        intTable[85] = 72;
        intTable[86] = 73;
        intTable[87] = 74;
        intTable[88] = 75;
        intTable[89] = 76;
        intTable[90] = 77;
        intTable[91] = 78;
        intTable[92] = 79;
        intTable[93] = 80;
        intTable[94] = 81;
        intTable[95] = 1520;
        intTable[96] = 9689;
        intTable[97] = 1512;
        intTable[98] = 9694;
        intTable[99] = 1371;
        intTable[100] = 9610;
        intTable[101] = 1419;
        intTable[102] = 9663;
        intTable[103] = 1471;
        intTable[104] = 1491;
        intTable[105] = 9560;
        intTable[106] = 1342;
        intTable[107] = 9533;
        intTable[108] = 9662;
        intTable[109] = 84;
        intTable[110] = 1473;
        intTable[111] = 1414;
        intTable[112] = 9611;
        intTable[113] = 82;
    }

    private static void initStrings() {
        // intTable[113] is 82, which gives slots 0 to 81. The assignments below reach each of
        // those slots exactly once, including slot 70, which is reached late through intTable[8].
        stringTable = new String[intTable[113]];
        // decryptDes and decryptAes return null on failure, so a slot they fill can hold null.
        // decryptXor has no catch, so its exceptions propagate out of the static initializer.
        stringTable[intTable[0]] = decryptAes("", "");
        stringTable[intTable[1]] = decryptDes("", "");
        stringTable[intTable[2]] = decryptDes("", "");
        stringTable[intTable[3]] = decryptDes("", "");
        stringTable[intTable[4]] = decryptAes("", "");
        stringTable[intTable[5]] = decryptAes("", "");
        stringTable[intTable[6]] = decryptDes("", "");
        stringTable[intTable[7]] = decryptAes("", "");
        stringTable[intTable[9]] = decryptAes("", "");
        stringTable[intTable[10]] = decryptAes("", "");
        stringTable[intTable[13]] = decryptXor("", "");
        stringTable[intTable[14]] = decryptAes("", "");
        stringTable[intTable[15]] = decryptAes("", "");
        stringTable[intTable[18]] = decryptXor("", "");
        stringTable[intTable[19]] = decryptXor("", "");
        stringTable[intTable[20]] = decryptDes("", "");
        stringTable[intTable[23]] = decryptXor("", "");
        stringTable[intTable[24]] = decryptXor("", "");
        stringTable[intTable[25]] = decryptXor("", "");
        stringTable[intTable[26]] = decryptAes("", "");
        stringTable[intTable[27]] = decryptXor("", "");
        stringTable[intTable[28]] = decryptDes("", "");
        stringTable[intTable[29]] = decryptXor("", "");
        stringTable[intTable[30]] = decryptXor("", "");
        stringTable[intTable[31]] = decryptDes("", "");
        stringTable[intTable[32]] = decryptDes("", "");
        stringTable[intTable[33]] = decryptAes("", "");
        stringTable[intTable[34]] = decryptAes("", "");
        stringTable[intTable[37]] = decryptXor("", "");
        stringTable[intTable[38]] = decryptXor("", "");
        stringTable[intTable[39]] = decryptDes("", "");
        stringTable[intTable[40]] = decryptXor("", "");
        stringTable[intTable[41]] = decryptXor("", "");
        stringTable[intTable[42]] = decryptXor("", "");
        stringTable[intTable[43]] = decryptAes("", "");
        stringTable[intTable[48]] = decryptDes("", "");
        stringTable[intTable[49]] = decryptXor("", "");
        stringTable[intTable[50]] = decryptDes("", "");
        stringTable[intTable[51]] = decryptXor("", "");
        stringTable[intTable[52]] = decryptXor("", "");
        stringTable[intTable[53]] = decryptDes("", "");
        stringTable[intTable[54]] = decryptAes("", "");
        stringTable[intTable[55]] = decryptDes("", "");
        stringTable[intTable[56]] = decryptAes("", "");
        stringTable[intTable[57]] = decryptXor("", "");
        stringTable[intTable[58]] = decryptDes("", "");
        stringTable[intTable[59]] = decryptDes("", "");
        stringTable[intTable[60]] = decryptAes("", "");
        stringTable[intTable[61]] = decryptDes("", "");
        stringTable[intTable[62]] = decryptAes("", "");
        stringTable[intTable[63]] = decryptXor("", "");
        stringTable[intTable[64]] = decryptXor("", "");
        stringTable[intTable[65]] = decryptDes("", "");
        stringTable[intTable[66]] = decryptAes("", "");
        stringTable[intTable[67]] = decryptAes("", "");
        stringTable[intTable[68]] = decryptDes("", "");
        stringTable[intTable[69]] = decryptXor("", "");
        stringTable[intTable[70]] = decryptXor("", "");
        stringTable[intTable[71]] = decryptAes("", "");
        stringTable[intTable[73]] = decryptXor("", "");
        stringTable[intTable[74]] = decryptAes("", "");
        stringTable[intTable[75]] = decryptXor("", "");
        stringTable[intTable[76]] = decryptDes("", "");
        stringTable[intTable[77]] = decryptXor("", "");
        stringTable[intTable[78]] = decryptAes("", "");
        stringTable[intTable[79]] = decryptAes("", "");
        stringTable[intTable[80]] = decryptDes("", "");
        stringTable[intTable[81]] = decryptXor("", "");
        stringTable[intTable[82]] = decryptDes("", "");
        stringTable[intTable[83]] = decryptDes("", "");
        stringTable[intTable[8]] = decryptXor("", "");
        stringTable[intTable[84]] = decryptAes("", "");
        stringTable[intTable[85]] = decryptAes("", "");
        stringTable[intTable[86]] = decryptAes("", "");
        stringTable[intTable[87]] = decryptXor("", "");
        stringTable[intTable[88]] = decryptXor("", "");
        stringTable[intTable[89]] = decryptDes("", "");
        stringTable[intTable[90]] = decryptDes("", "");
        stringTable[intTable[91]] = decryptXor("", "");
        stringTable[intTable[92]] = decryptAes("", "");
        stringTable[intTable[93]] = decryptXor("", "");
        stringTable[intTable[94]] = decryptDes("", "");
    }

    /**
     * Base64-decodes the input and reads the bytes as UTF-8 text. Each character is then XORed
     * with the key character at the same position modulo the key length, starting at intTable[0],
     * which is 0. With a three-character key, text characters 0, 1, 2 and 3 use key characters 0,
     * 1, 2 and 0.
     */
    private static String decryptXor(String base64Data, String key) {
        byte[] bytes = Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8));
        base64Data = new String(bytes, StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0];
        for (char c : base64Data.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }

        return String.valueOf(sb);
    }

    /**
     * Hashes the key with MessageDigest and keeps the first intTable[9] = 8 bytes as the DES key.
     * It then decrypts the Base64-decoded text into a UTF-8 string; any exception is printed and
     * the result is null.
     */
    private static String decryptDes(String encryptedText, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] hashedKey = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(hashedKey, intTable[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intTable[2] holds 2, which is the value of Cipher.DECRYPT_MODE.
            cipher.init(intTable[2], secretKey);
            byte[] decoded = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decoded);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike decryptDes, the whole digest serves as the key, with no truncation. Failures are
     * printed and return null in the same way.
     */
    private static String decryptAes(String encryptedText, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decoded = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decoded);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Use the supply items on each other, or interact with an inventory item.
     */
    private static void combineSupplies() {
        // Looks up the three items by name once; any of them may be null when absent. Every branch
        // below returns after one use, so a call performs at most one action.
        Item powderOfLife = Inventory.getFirst(stringTable[intTable[1]]);
        Item vialOfWater = Inventory.getFirst(stringTable[intTable[2]]);
        Item flask = Inventory.getFirst(stringTable[intTable[3]]);
        // Using the first item on the third comes before any other step whenever both are held.
        if (isNotNull(powderOfLife) && isNotNull(flask)) {
            powderOfLife.useOn(flask);
            return;
        }
        if (isNotNull(vialOfWater)) {
            List<Item> emptyVials = Inventory.getAll(stringTable[intTable[4]]);
            // intTable[2] is 2. With two or more items of slot 4's name, the first one found is
            // used on the second. With fewer, powderOfLife and then flask are tried against
            // vialOfWater.
            if (isAtLeast(emptyVials.size(), intTable[2])) {
                emptyVials.get(intTable[0]).useOn(emptyVials.get(intTable[1]));
                return;
            } else if (isNotNull(powderOfLife)) {
                powderOfLife.useOn(vialOfWater);
                return;
            } else if (isNotNull(flask)) {
                vialOfWater.useOn(flask);
                return;
            }
        }
        // Reached when none of the pairs above applied, including when vialOfWater is held but
        // none of its partners are. It checks for slot 5's name, then interacts with the first
        // item of slot 6's name using the action text in slot 7.
        if (isNonZero(Inventory.contains(stringTable[intTable[5]]) ? 1 : 0)) {
            Inventory.getFirst(stringTable[intTable[6]]).interact(stringTable[intTable[7]]);
        }
    }

    /**
     * Walks between the known areas, interacts with nearby objects and handles inventory as needed.
     */
    private static void handleAreas() {
        // === Nearby object while run energy is low ===
        TileObject altar = TileObjects.getNearest(o ->
                isNonZero(o.getName().contains(stringTable[intTable[92]]) ? 1 : 0) &&
                        isAtMost(o.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), intTable[5])
        );

        // Checked before any area, so it acts wherever the player is. An object whose name
        // contains slot 92's text and lies within intTable[5] = 5 tiles is used only while run
        // energy is below intTable[8] = 70. At 70 or more, the area checks follow.
        if (isNotNull(altar) && isLessThan(Movement.getRunEnergy(), intTable[8])) {
            SquireMoonsOfPeril.status = stringTable[intTable[9]];
            altar.interact(stringTable[intTable[10]]);
            return;
        }

        // === Bank Area ===
        if (isNonZero(bankArea.contains(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
            // The bank step applies only on plane 1 inside bankArea. The object is searched within
            // 5 tiles of bankLoc rather than of the player, so the player walks to bankLoc until
            // such an object is found, and then interacts with it.
            WorldPoint bankLoc = new WorldPoint(intTable[11], intTable[12], intTable[1]);
            TileObject bank = TileObjects.getNearest(o ->
                    isNonZero(o.getName().contains(stringTable[intTable[91]]) ? 1 : 0) &&
                            isAtMost(o.getWorldLocation().distanceTo(bankLoc), intTable[5])
            );

            if (isNull(bank)) {
                SquireMoonsOfPeril.status = stringTable[intTable[13]];
                Movement.walkTo(bankLoc);
                return;
            }

            if (isNotNull(bank)) {
                SquireMoonsOfPeril.status = stringTable[intTable[14]];
                bank.interact(stringTable[intTable[15]]);
                return;
            }
        }

        // === South Area ===
        if (isNonZero(southArea.contains(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
            // Follows the bank pattern: the target is built from entries 16 and 17 on plane 0, the
            // search radius is 5 tiles, and the player walks to the target until a matching object
            // is found.
            WorldPoint target = new WorldPoint(intTable[16], intTable[17], intTable[0]);
            TileObject nearby = TileObjects.getNearest(o ->
                    isNonZero(o.getName().contains(stringTable[intTable[90]]) ? 1 : 0) &&
                            isAtMost(o.getWorldLocation().distanceTo(target), intTable[5])
            );

            if (isNull(nearby)) {
                SquireMoonsOfPeril.status = stringTable[intTable[18]];
                Movement.walkTo(target);
                return;
            }

            if (isNotNull(nearby)) {
                SquireMoonsOfPeril.status = stringTable[intTable[19]];
                nearby.interact(stringTable[intTable[20]]);
                return;
            }
        }

        // === West Area ===
        if (isNonZero(westArea.contains(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
            // Unlike the south step, here the object may lie up to intTable[7] = 7 tiles from the
            // target.
            WorldPoint target = new WorldPoint(intTable[21], intTable[22], intTable[0]);
            TileObject nearby = TileObjects.getNearest(o ->
                    isNonZero(o.getName().contains(stringTable[intTable[89]]) ? 1 : 0) &&
                            isAtMost(o.getWorldLocation().distanceTo(target), intTable[7])
            );

            if (isNull(nearby)) {
                SquireMoonsOfPeril.status = stringTable[intTable[23]];
                Movement.walkTo(target);
                return;
            }

            if (isNotNull(nearby)) {
                SquireMoonsOfPeril.status = stringTable[intTable[24]];
                nearby.interact(stringTable[intTable[25]]);
                return;
            }
        }

        // === Store Area ===
        if (isNonZero(storeArea.contains(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
            // Few free slots left: interact with the first matching inventory item
            if (isLessThan(Inventory.getFreeSlots(), intTable[6])) {
                // intTable[6] is 6, so this step runs with five or fewer free slots. The three
                // item names are tried in order, and only the first one held gets its interaction.
                if (isNonZero(Inventory.contains(stringTable[intTable[26]]) ? 1 : 0)) {
                    Inventory.getFirst(stringTable[intTable[27]]).interact(stringTable[intTable[28]]);
                    return;
                }
                if (isNonZero(Inventory.contains(stringTable[intTable[29]]) ? 1 : 0)) {
                    Inventory.getFirst(stringTable[intTable[30]]).interact(stringTable[intTable[31]]);
                    return;
                }
                if (isNonZero(Inventory.contains(stringTable[intTable[32]]) ? 1 : 0)) {
                    Inventory.getFirst(stringTable[intTable[33]]).interact(stringTable[intTable[34]]);
                    return;
                }
            }

            // Missing either supply item: walk to the deposit point and use the object there
            if (isZero(Inventory.contains(intTable[35]) ? 1 : 0) ||
                    isZero(Inventory.contains(intTable[36]) ? 1 : 0)) {

                // Runs when item id intTable[35] or intTable[36] is missing. Within 8 tiles of
                // depositPoint, the nearest object named by slot 39 is used through interact with
                // index intTable[3] = 3. If that object is not found, nothing happens this tick,
                // because the block below needs both ids.
                if (isGreaterThan(Players.getLocal().getWorldLocation().distanceTo(depositPoint), intTable[9])) {
                    SquireMoonsOfPeril.status = stringTable[intTable[37]];
                    Movement.walkTo(depositPoint);
                    return;
                }

                if (isAtMost(Players.getLocal().getWorldLocation().distanceTo(depositPoint), intTable[9])) {
                    SquireMoonsOfPeril.status = stringTable[intTable[38]];
                    TileObject depositBox = TileObjects.getNearest(stringTable[intTable[39]]);
                    if (isNotNull(depositBox)) {
                        depositBox.interact(intTable[3]);
                        return;
                    }
                }
            }

            // Both supply items held: work through the remaining steps
            if (isNonZero(Inventory.contains(intTable[35]) ? 1 : 0) &&
                    isNonZero(Inventory.contains(intTable[36]) ? 1 : 0)) {

                // Every step from here on needs both ids to be held. The steps before the final
                // useOn run only while the item named by slot 40 is absent.
                if (isZero(Inventory.contains(stringTable[intTable[40]]) ? 1 : 0)) {

                    // Goes to the exclusion point when slot 41's item is missing, or when slot
                    // 42's item is held together with fewer than intTable[2] = 2 of slot 43's
                    // item.
                    if (isZero(Inventory.contains(stringTable[intTable[41]]) ? 1 : 0) ||
                            (isNonZero(Inventory.contains(stringTable[intTable[42]]) ? 1 : 0) &&
                                    isLessThan(Inventory.getCount(stringTable[intTable[43]]), intTable[2]))) {

                        WorldPoint exclusion = new WorldPoint(intTable[44], intTable[45], intTable[0]);

                        // More than intTable[13] = 10 tiles away the player walks there;
                        // distanceTo gives Integer.MAX_VALUE when the planes differ. Walking also
                        // clears the attempt count and sets a new window of
                        // SkillUtils.randomBetween(6500, 7500) ms, so each arrival starts with
                        // three attempts.
                        if (isGreaterThan(Players.getLocal().getWorldLocation().distanceTo(exclusion), intTable[13])) {
                            interactAttempts = 0;
                            nextRetryTime = System.currentTimeMillis() + SkillUtils.randomBetween(intTable[46], intTable[47]);
                            SquireMoonsOfPeril.status = stringTable[intTable[48]];
                            Movement.walkTo(exclusion);
                            return;
                        }

                        if (isAtMost(Players.getLocal().getWorldLocation().distanceTo(exclusion), intTable[13])) {
                            SquireMoonsOfPeril.status = stringTable[intTable[49]];

                            // Reset attempts if delay passed
                            if (isNonNegative(Long.compare(System.currentTimeMillis(), nextRetryTime))) {
                                interactAttempts = 0;
                                nextRetryTime = System.currentTimeMillis() + SkillUtils.randomBetween(intTable[46], intTable[47]);
                            }

                            TileObject sinkoi = TileObjects.getNearest(stringTable[intTable[50]]);
                            // At most intTable[3] = 3 interactions happen per window. With three
                            // attempts already made and the window still open, or with no such
                            // object loaded, control falls through to the useOn step below.
                            if (isNotNull(sinkoi) && isLessThan(interactAttempts, intTable[3])) {
                                sinkoi.interact(stringTable[intTable[51]]);
                                interactAttempts++;
                                return;
                            }
                        }
                    }

                    // Use the first supply item on the matching item
                    if (isNonZero(Inventory.contains(stringTable[intTable[52]]) ? 1 : 0) &&
                            isAtLeast(Inventory.getCount(stringTable[intTable[53]]), intTable[2])) {

                        // Uses the item with id intTable[35] on the first item named by slot 55.
                        // This happens when slot 52's item is held and there are at least 2 of
                        // slot 53's item.
                        SquireMoonsOfPeril.status = stringTable[intTable[54]];
                        Inventory.getFirst(intTable[35]).useOn(Inventory.getFirst(stringTable[intTable[55]]));
                        return;
                    }
                }

                // Use the second supply item on the matching item
                if (isNonZero(Inventory.contains(stringTable[intTable[56]]) ? 1 : 0) &&
                        isZero(Inventory.contains(stringTable[intTable[57]]) ? 1 : 0)) {

                    // Runs whether or not slot 40's item was held, and uses the item with id
                    // intTable[36] on slot 59's item.
                    SquireMoonsOfPeril.status = stringTable[intTable[58]];
                    Inventory.getFirst(intTable[36]).useOn(Inventory.getFirst(stringTable[intTable[59]]));
                    return;
                }
            }
        }
    }

    // ============== ROUTINE SELECTOR ==============
    /**
     * Decide what to do based on inventory state and location.
     */
    public static void dispatch() {
        // With an item whose name contains slot 94's text and no item named by slot 0, the method
        // runs combineSupplies and then handleFallback, but only if an item containing slot 93's
        // text is also held; it returns either way. In every other case handleAreas runs.
        boolean hasAlchaholic = isNonZero(Inventory.contains(item -> item.getName().contains(stringTable[intTable[94]])) ? 1 : 0);

        if (hasAlchaholic) {
            boolean hasEmptyVial = isNonZero(Inventory.contains(stringTable[intTable[0]]) ? 1 : 0);
            if (!hasEmptyVial) {
                boolean hasPotion = isNonZero(Inventory.contains(
                        item -> item.getName().contains(stringTable[intTable[93]])) ? 1 : 0);
                if (hasPotion) {
                    // Both run in one call, so in the same tick combineSupplies may use one item
                    // and handleFallback may walk or interact.
                    combineSupplies();
                    handleFallback();
                }
                return;
            }
        }
        handleAreas();
    }

    /**
     * Check if the player is inside any of the areas where this task does not run.
     */
    public static boolean isInPrepArea() {
        // The method negates a conjunction, so the result is true when the player is inside
        // safeAreaA, safeAreaB, safeAreaC or excludedArea. It is false only when the player is
        // outside all four, and run stays idle whenever it is true.
        return !(isZero(safeAreaA.contains(Players.getLocal().getWorldLocation()) ? 1 : 0) &&
                isZero(safeAreaB.contains(Players.getLocal().getWorldLocation()) ? 1 : 0) &&
                isZero(safeAreaC.contains(Players.getLocal().getWorldLocation()) ? 1 : 0) &&
                !isNonZero(excludedArea.contains(Players.getLocal().getWorldLocation()) ? 1 : 0));
    }


    // ============== MAIN RUN LOOP ==============
    @Override
    public boolean run() {
        xPotionCount = config.makeXPotions();

        // Both early exits and the normal path return isNonZero(intTable[0]). intTable[0] is 0, so
        // run returns false on every path.
        if (isNonZero(isInPrepArea() ? 1 : 0)) {
            return isNonZero(intTable[0]);
        }
        // needsFood is checked only after the area check. A true result leaves all supply work to
        // later ticks.
        if (isNonZero(CaveNavTask.needsFood() ? 1 : 0)) {
            return isNonZero(intTable[0]);
        }

        dispatch();
        return isNonZero(intTable[0]);
    }

    /**
     * Runs after combineSupplies: walks between the known areas and handles the store area objects.
     */
    private static void handleFallback() {
        // === Nearby object while run energy is low ===
        TileObject altar = TileObjects.getNearest(o ->
                isNonZero(o.getName().contains(stringTable[intTable[88]]) ? 1 : 0) &&
                        isAtMost(o.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), intTable[5])
        );

        // Follows the start of handleAreas, but the names, status texts and actions come from
        // other slots (88, 60 and 61). The strings of one method can therefore change without
        // affecting the other.
        if (isNotNull(altar) && isLessThan(Movement.getRunEnergy(), intTable[8])) {
            SquireMoonsOfPeril.status = stringTable[intTable[60]];
            altar.interact(stringTable[intTable[61]]);
            return;
        }

        // === Bank Area ===
        if (isNonZero(bankArea.contains(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
            // The bank, south and west steps use the same coordinates and radii as in handleAreas;
            // only the string slots differ.
            WorldPoint bankLoc = new WorldPoint(intTable[11], intTable[12], intTable[1]);
            TileObject bank = TileObjects.getNearest(o ->
                    isNonZero(o.getName().contains(stringTable[intTable[87]]) ? 1 : 0) &&
                            isAtMost(o.getWorldLocation().distanceTo(bankLoc), intTable[5])
            );

            if (isNull(bank)) {
                SquireMoonsOfPeril.status = stringTable[intTable[62]];
                Movement.walkTo(bankLoc);
                return;
            }

            if (isNotNull(bank)) {
                SquireMoonsOfPeril.status = stringTable[intTable[63]];
                bank.interact(stringTable[intTable[64]]);
                return;
            }
        }

        // === South Area ===
        if (isNonZero(southArea.contains(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
            WorldPoint target = new WorldPoint(intTable[16], intTable[17], intTable[0]);
            TileObject nearby = TileObjects.getNearest(o ->
                    isNonZero(o.getName().contains(stringTable[intTable[86]]) ? 1 : 0) &&
                            isAtMost(o.getWorldLocation().distanceTo(target), intTable[5])
            );

            if (isNull(nearby)) {
                SquireMoonsOfPeril.status = stringTable[intTable[65]];
                Movement.walkTo(target);
                return;
            }

            if (isNotNull(nearby)) {
                SquireMoonsOfPeril.status = stringTable[intTable[66]];
                nearby.interact(stringTable[intTable[67]]);
                return;
            }
        }

        // === West Area ===
        if (isNonZero(westArea.contains(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
            WorldPoint target = new WorldPoint(intTable[21], intTable[22], intTable[0]);
            TileObject nearby = TileObjects.getNearest(o ->
                    isNonZero(o.getName().contains(stringTable[intTable[85]]) ? 1 : 0) &&
                            isAtMost(o.getWorldLocation().distanceTo(target), intTable[7])
            );

            if (isNull(nearby)) {
                SquireMoonsOfPeril.status = stringTable[intTable[68]];
                Movement.walkTo(target);
                return;
            }

            if (isNotNull(nearby)) {
                SquireMoonsOfPeril.status = stringTable[intTable[69]];
                nearby.interact(stringTable[intTable[70]]);
                return;
            }
        }

        // === Store Area ===
        if (isNonZero(storeArea.contains(Players.getLocal().getWorldLocation()) ? 1 : 0)) {

            // Inventory not full: visit the deposit point or altPoint depending on the held item
            if (isZero(Inventory.isFull() ? 1 : 0) &&
                    (!isNonZero(Inventory.contains(stringTable[intTable[71]]) ? 1 : 0) ||
                            isPositive(Inventory.getFreeSlots()))) {

                // Entered only when the inventory is not full and either slot 71's item is missing
                // or a slot is free. Without item id intTable[72], the deposit point is used
                // through index intTable[1] = 1, not the index 3 that handleAreas uses.
                if (isZero(Inventory.contains(intTable[72]) ? 1 : 0)) {

                    if (isGreaterThan(Players.getLocal().getWorldLocation().distanceTo(depositPoint), intTable[9])) {
                        SquireMoonsOfPeril.status = stringTable[intTable[73]];
                        Movement.walkTo(depositPoint);
                        return;
                    }

                    if (isAtMost(Players.getLocal().getWorldLocation().distanceTo(depositPoint), intTable[9])) {
                        SquireMoonsOfPeril.status = stringTable[intTable[74]];
                        TileObject depositBox = TileObjects.getNearest(stringTable[intTable[75]]);
                        if (isNotNull(depositBox)) {
                            depositBox.interact(intTable[1]);
                            return;
                        }
                    }
                }

                // Holding the item: go to altPoint and use the matching object
                if (isNonZero(Inventory.contains(intTable[72]) ? 1 : 0)) {

                    // altPoint also counts as reached within 8 tiles.
                    if (isGreaterThan(Players.getLocal().getWorldLocation().distanceTo(altPoint), intTable[9])) {
                        SquireMoonsOfPeril.status = stringTable[intTable[76]];
                        Movement.walkTo(altPoint);
                        return;
                    }

                    if (isAtMost(Players.getLocal().getWorldLocation().distanceTo(altPoint), intTable[9])) {
                        // The object must contain slot 8's text in its name and also offer the
                        // action named by slot 84. Using it clears interactAttempts.
                        TileObject altar2 = TileObjects.getNearest(o ->
                                isNonZero(o.getName().contains(stringTable[intTable[8]]) ? 1 : 0) &&
                                        isNonZero(o.hasAction(stringTable[intTable[84]]) ? 1 : 0)
                        );

                        if (isNotNull(altar2)) {
                            interactAttempts = 0;
                            SquireMoonsOfPeril.status = stringTable[intTable[77]];
                            altar2.interact(stringTable[intTable[78]]);
                            return;
                        }
                    }
                }
            }

            // Full inventory holding the item: walk to the deposit point and use the object there
            if (isNonZero(Inventory.isFull() ? 1 : 0) &&
                    isNonZero(Inventory.contains(stringTable[intTable[79]]) ? 1 : 0)) {

                if (isGreaterThan(Players.getLocal().getWorldLocation().distanceTo(depositPoint), intTable[9])) {
                    // Walking away here renews the window time but leaves the attempt count as it
                    // is, unlike the walk to the exclusion point in handleAreas.
                    nextRetryTime = System.currentTimeMillis() + SkillUtils.randomBetween(intTable[46], intTable[47]);
                    SquireMoonsOfPeril.status = stringTable[intTable[80]];
                    Movement.walkTo(depositPoint);
                    return;
                }

                if (isAtMost(Players.getLocal().getWorldLocation().distanceTo(depositPoint), intTable[9])) {
                    SquireMoonsOfPeril.status = stringTable[intTable[81]];

                    // Applies the same window rule as handleAreas.
                    if (isNonNegative(Long.compare(System.currentTimeMillis(), nextRetryTime))) {
                        interactAttempts = 0;
                        nextRetryTime = System.currentTimeMillis() + SkillUtils.randomBetween(intTable[46], intTable[47]);
                    }

                    TileObject sinkoi2 = TileObjects.getNearest(stringTable[intTable[82]]);
                    // This is the last step of the method, so no return follows it. With three
                    // attempts already made in the open window, nothing happens.
                    if (isNotNull(sinkoi2) && isLessThan(interactAttempts, intTable[3])) {
                        sinkoi2.interact(stringTable[intTable[83]]);
                        interactAttempts++;
                    }
                }
            }
        }
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * Callers pass x ? 1 : 0, so isNonZero(...) is true exactly when x is true, and isZero(...)
     * exactly when x is false.
     */
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isAtMost(int a, int b) {
        return a <= b;
    }


    /**
     * Returns true if a number is greater than zero.
     */
    private static boolean isPositive(int value) {
        return value > 0;
    }

    /**
     * Returns true if a value is >= 0.
     */
    private static boolean isNonNegative(int value) {
        // Receives the sign from Long.compare, so zero counts as reached: a check made at exactly
        // nextRetryTime already clears the count.
        return value >= 0;
    }


    /**
     * Returns true if a is greater than b.
     */
    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    /**
     * Returns true if a is greater than or equal to b.
     */
    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }
}
