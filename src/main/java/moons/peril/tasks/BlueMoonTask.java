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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.NPC;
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
import net.unethicalite.client.Static;

@TaskDesc(name = "Blue moon")
public class BlueMoonTask extends Task {
    @Inject
    public BlueMoonTask(SquireMoonsOfPerilConfig config) {
        this.config = config;
    }

    WorldArea mainArea = new WorldArea(1419,9663,41,37,0);
    protected boolean isInMainArea(WorldPoint p) { return this.mainArea.contains(p);}
    WorldArea southEastArea = new WorldArea(new WorldPoint( 1441, 9683, 0), new WorldPoint( 1442, 9684, 0));
    WorldArea eastArea = new WorldArea(new WorldPoint( 1443, 9678, 0), new WorldPoint( 1444, 9679, 0));
    WorldArea lowerMidArea = new WorldArea(new WorldPoint(1438,9676,0), new WorldPoint(1439,9677,0));
    WorldArea westArea = new WorldArea(new WorldPoint( 1436, 9678, 0), new WorldPoint( 1437, 9679, 0));
    WorldArea southCentreArea = new WorldArea(new WorldPoint( 1438, 9683, 0), new WorldPoint( 1439, 9684, 0));
    WorldArea southEastLowArea = new WorldArea(new WorldPoint( 1441, 9676, 0), new WorldPoint( 1442, 9677, 0));
    WorldArea eastLowerArea = new WorldArea(new WorldPoint( 1443, 9681, 0), new WorldPoint( 1444, 9682, 0));
    WorldArea westLowerArea = new WorldArea(new WorldPoint( 1436, 9681, 0), new WorldPoint( 1437, 9682, 0));
    private int idleCount = 0;
    private final SquireMoonsOfPerilConfig config;
    public EquipmentSetup getBlueMoonGear() {
        return config.blueMoonGear().selected(EquipmentSetup.class);
    }

    @Override
    public boolean run() {
        if (!isInMainArea(Players.getLocal().getWorldLocation())) {
            return false;
        }

        if (!getBlueMoonGear().isFullyEquipped()) {
            if (Inventory.isFull() && Inventory.contains(stringTable[0])) {
                if (Equipment.fromSlot(EquipmentInventorySlot.SHIELD) != null && getBlueMoonGear().get(EquipmentInventorySlot.SHIELD) <= 0) {
                    Inventory.getFirst(stringTable[1]).interact(stringTable[2]);
                }
            }
            getBlueMoonGear().swap();
        }
        NPC mainAreaNpc = NPCs.getNearest(x -> x.getId() == 13027 && isInMainArea(x.getWorldLocation()));
        NPC animatingNpc = NPCs.getNearest(x -> x.getId() == 13025 && x.getAnimation() == 11031);
        if (!Inventory.contains(stringTable[3]) && mainAreaNpc == null && animatingNpc == null && Combat.getHealthPercent() < 40) {
            SquireMoonsOfPeril.status = stringTable[4];
            TileObject healObject = TileObjects.getNearest(x -> x.getName().contains(stringTable[21]) && x.hasAction(stringTable[22]));
            if (healObject != null) {
                healObject.interact(stringTable[5]);
                return false;
            }
        }
        NPC npc = NPCs.getNearest(x -> x.getId() == 13015 && isInMainArea(x.getWorldLocation()));
        if (npc != null) {
            WorldArea currentWorldArea = areaContaining(npc.getWorldLocation());
            if (currentWorldArea != null && currentWorldArea.contains(Players.getLocal().getWorldLocation()) == false) {
                SquireMoonsOfPeril.status = stringTable[6];
                Movement.setDestination(npc.getWorldLocation());
                return false;
            } else if (currentWorldArea != null && currentWorldArea.contains(Players.getLocal().getWorldLocation())) {
                NPC targetNpc = NPCs.getNearest(13013);
                if (targetNpc != null) {
                    SquireMoonsOfPeril.status = stringTable[7];
                    if (SkillUtils.canBoostAttack() && Inventory.contains(x -> x.getName().contains(stringTable[20]))) {
                        Inventory.getFirst(x -> x.getName().contains(stringTable[19])).interact(stringTable[8]);
                        return false;
                    }
                    targetNpc.interact(stringTable[9]);
                    return true;

                }
            }

        }
        if (mainAreaNpc != null) {
            if (!Movement.isRunEnabled()) {
                Movement.toggleRun();
                return true;
            }
            TileObject areaObject = TileObjects.getNearest(x -> x.getName().contains(stringTable[17]) && x.hasAction(stringTable[18]) && isInMainArea(x.getWorldLocation()));
            if (areaObject != null) {
                SquireMoonsOfPeril.status = stringTable[10];
                areaObject.interact(stringTable[11]);
                return true;
            } else if (areaObject == null) {
                WorldPoint anchorPoint = new WorldPoint(1440,9675,0);
                if (Players.getLocal().getWorldLocation().distanceTo(anchorPoint) > 4) {
                    WorldArea anchorArea = new WorldArea(1438, 9676, 4, 3, 0);
                    SquireMoonsOfPeril.status = stringTable[12];
                    Movement.setDestination(anchorArea.getRandom());
                    return true;
                }
            }

        }

        if (animatingNpc != null) {
            Set<WorldPoint> hazardPoints = getGraphicsPoints(2771);
            Set<WorldPoint> secondaryPoints = getGraphicsPoints(2770);
            WorldPoint target = Players.getLocal().getWorldLocation().createWorldArea(6).toWorldPointList().stream()
                    .filter(pt -> Reachable.isWalkable(pt) && !hazardPoints.contains(pt))
                    .min(Comparator.comparingInt(pt -> pt.distanceTo(Players.getLocal().getWorldLocation())))
                    .orElse(null);

            if (!hazardPoints.isEmpty() && target != null) {
                if (idleCount < 2) {
                    idleCount++;
                    Time.sleepTicks(1);
                    Time.sleep(300);
                }
                if (idleCount >= 2) {
                    SquireMoonsOfPeril.status = stringTable[13];
                    Movement.setDestination(target);
                    idleCount = 0;
                    return false;
                }
            }
            if (hazardPoints.isEmpty() || secondaryPoints.isEmpty()) {
                idleCount = 0;
                SquireMoonsOfPeril.status = stringTable[14];
                animatingNpc.interact(stringTable[15]);
                return true;
            }
        }
        else if (animatingNpc == null) {
            Set<WorldPoint> hazardPoints = getGraphicsPoints(2771);
            WorldPoint target = Players.getLocal().getWorldLocation().createWorldArea(6).toWorldPointList().stream()
                    .filter(pt -> Reachable.isWalkable(pt) && !hazardPoints.contains(pt))
                    .min(Comparator.comparingInt(pt -> pt.distanceTo(Players.getLocal().getWorldLocation())))
                    .orElse(null);

            if (!hazardPoints.isEmpty() && target != null) {
                SquireMoonsOfPeril.status = stringTable[16];
                Movement.setDestination(target);
                idleCount = 0;
                return false;
            }
        }


        return true;
    }

    private static String decryptKeyedString(String encryptedBase64, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[22], secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDesString(String encryptedBase64, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] desKeyBytes = Arrays.copyOf(keyBytes, intTable[29]);  // DES takes an 8-byte key
            SecretKeySpec secretKey = new SecretKeySpec(desKeyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[22], secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Set<WorldPoint> getGraphicsPoints(int id) {
        Set<WorldPoint> items = new HashSet<>();

        Static.getClient().getGraphicsObjects().forEach(go -> {
            if (go.getId() == id) {
                items.add(WorldPoint.fromLocal(Static.getClient(), go.getLocation()));
            }
        });

        return items;
    }

    private WorldArea areaContaining(WorldPoint wp) {
        WorldArea currentArea = null;

        List<WorldArea> areas = Arrays.asList(lowerMidArea, westArea, westLowerArea, southCentreArea, southEastArea, eastLowerArea, eastArea, southEastLowArea);
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).contains(wp)) {
                currentArea = areas.get(i);
                break;
            }
        }

        return currentArea;
    }

    static {
        initIntTable();
        initStringTable();
    }

    /**
     * The strings in this task, in order.
     */


    private static String[] stringTable;

    private static void initStringTable() {
        stringTable = new String[intTable[52]];

        stringTable[intTable[4]] = decryptKeyedString(
                "",
                "");
        stringTable[intTable[21]] = decodeXorString(
                "",
                "");
        stringTable[intTable[22]] = decodeXorString(
                "",
                "");
        stringTable[intTable[23]] = decryptDesString(
                "",
                "");
        stringTable[intTable[24]] = decryptKeyedString(
                "",
                "");
        stringTable[intTable[25]] = decryptDesString(
                "",
                "");
        stringTable[intTable[26]] = decryptKeyedString(
                "",
                "");
        stringTable[intTable[28]] = decodeXorString(
                "",
                "");
        stringTable[intTable[29]] = decryptDesString(
                "",
                "");
        stringTable[intTable[30]] = decryptDesString(
                "",
                "");
        stringTable[intTable[31]] = decryptKeyedString(
                "",
                "");
        stringTable[intTable[32]] = decryptDesString(
                "",
                "");
        stringTable[intTable[35]] = decryptDesString(
                "",
                "");
        stringTable[intTable[38]] = decryptDesString(
                "",
                "");
        stringTable[intTable[39]] = decodeXorString(
                "",
                "");
        stringTable[intTable[40]] = decodeXorString(
                "",
                "");
        stringTable[intTable[41]] = decryptKeyedString(
                "",
                "");
        stringTable[intTable[42]] = decryptDesString(
                "",
                "");
        stringTable[intTable[43]] = decryptDesString(
                "",
                "");
        stringTable[intTable[44]] = decryptDesString(
                "",
                "");
        stringTable[intTable[45]] = decryptDesString(
                "",
                "");
        stringTable[intTable[47]] = decryptKeyedString(
                "",
                "");
        stringTable[intTable[48]] = decodeXorString(
                "",
                "");
    }


    /**
     * The integers in this task.
     */
    private static int[] intTable;

    private static void initIntTable() {
        intTable = new int[53];

        intTable[0] = 1419;
        intTable[1] = 9663;
        intTable[2] = 41;
        intTable[3] = 37;
        intTable[4] = 0;
        intTable[5] = 1438;
        intTable[6] = 9676;
        intTable[7] = 1439;
        intTable[8] = 9677;
        intTable[9] = 1436;
        intTable[10] = 9678;
        intTable[11] = 1437;
        intTable[12] = 9679;
        intTable[13] = 9681;
        intTable[14] = 9682;
        intTable[15] = 9683;
        intTable[16] = 9684;
        intTable[17] = 1441;
        intTable[18] = 1442;
        intTable[19] = 1443;
        intTable[20] = 1444;
        intTable[21] = 1;
        intTable[22] = 2;
        intTable[23] = 3;
        intTable[24] = 4;
        intTable[25] = 5;
        intTable[26] = 6;
        intTable[27] = 13013;
        intTable[28] = 7;
        intTable[29] = 8;
        intTable[30] = 9;
        intTable[31] = 10;
        intTable[32] = 11;
        intTable[33] = 1440;
        intTable[34] = 9675;
        intTable[35] = 12;
        intTable[36] = 2771;
        intTable[37] = 2770;
        intTable[38] = 13;
        intTable[39] = 14;
        intTable[40] = 15;
        intTable[41] = 16;
        intTable[42] = 17;
        intTable[43] = 18;
        intTable[44] = 19;
        intTable[45] = 20;
        intTable[46] = 13015;
        intTable[47] = 21;
        intTable[48] = 22;
        intTable[49] = 13025;
        intTable[50] = 11031;
        intTable[51] = 13027;
        intTable[52] = 23;
    }

    private static boolean isLessThan(int i, int j) {
        return i < j;
    }

    private static String decodeXorString(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[4];
        char[] dataChars = data.toCharArray();
        int dataLength = dataChars.length;

        int i = intTable[4];

        while (isLessThan(i, dataLength)) {
            char c = dataChars[i];
            sb.append((char) (c
                    ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }

        return String.valueOf(sb);
    }
}
