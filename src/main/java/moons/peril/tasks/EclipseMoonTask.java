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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.commons.Time;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
   name = "Eclipse moon"
)
public class EclipseMoonTask extends Task {
   WorldArea westArea = new WorldArea(new WorldPoint(1486, 9635, 0), new WorldPoint(1487, 9636, 0));
   WorldArea eastArea = new WorldArea(new WorldPoint(1489, 9635, 0), new WorldPoint(1490, 9636, 0));
   WorldArea southArea = new WorldArea(new WorldPoint(1491, 9633, 0), new WorldPoint(1492, 9634, 0));
   WorldArea southTopArea = new WorldArea(new WorldPoint(1491, 9630, 0), new WorldPoint(1492, 9631, 0));
   WorldArea northArea = new WorldArea(new WorldPoint(1489, 9628, 0), new WorldPoint(1490, 9629, 0));
   WorldArea northWestArea = new WorldArea(new WorldPoint(1486, 9628, 0), new WorldPoint(1487, 9629, 0));
   WorldArea southWestArea = new WorldArea(new WorldPoint(1484, 9630, 0), new WorldPoint(1485, 9631, 0));
   WorldArea moonArea = new WorldArea(1471, 9610, 38, 44, 0);
   private static Set<WorldPoint> npcLocations = new HashSet<>();
   private static String[] ENCODED_STRINGS;
   private final SquireMoonsOfPerilConfig config;

   protected boolean isInMoonArea(WorldPoint point) {
      return this.moonArea.contains(point);
   }

   public boolean run() {
      if (!this.isInMoonArea(Players.getLocal().getWorldLocation())) {
         return false;
      } else {
         if (!this.getSetup().isFullyEquipped()) {
            if (Inventory.isFull()) {
               if (Inventory.contains(EclipseMoonTask.ENCODED_STRINGS[0])) {
                  if (Equipment.fromSlot(EquipmentInventorySlot.SHIELD) != null && this.getSetup().get(EquipmentInventorySlot.SHIELD) <= 0) {
                     Inventory.getFirst(EclipseMoonTask.ENCODED_STRINGS[1]).interact(EclipseMoonTask.ENCODED_STRINGS[2]);
                  }
               }
            }

            this.getSetup().swap();
         }

         NPC npc = NPCs.getNearest((x) -> {
            return x.getId() == 13015 && this.isInMoonArea(x.getWorldLocation());
         });
         if (npc != null) {
            WorldArea area = this.findArea(npc.getWorldLocation());
            if (area != null) {
               if (!area.contains(Players.getLocal().getWorldLocation())) {
                  SquireMoonsOfPeril.status = EclipseMoonTask.ENCODED_STRINGS[3];
                  Movement.setDestination(npc.getWorldLocation());
                  return false;
               }

               if (area.contains(Players.getLocal().getWorldLocation())) {
                  npc = NPCs.getNearest(13012);
                  if (npc != null) {
                     SquireMoonsOfPeril.status = EclipseMoonTask.ENCODED_STRINGS[4];
                     if (SkillUtils.canBoostAttack() && Inventory.contains((item) -> {
                        return item.getName().contains(EclipseMoonTask.ENCODED_STRINGS[10]);
                     })) {
                        Inventory.getFirst((item) -> {
                           return item.getName().contains(EclipseMoonTask.ENCODED_STRINGS[9]);
                        }).interact(EclipseMoonTask.ENCODED_STRINGS[5]);
                        return false;
                     }

                     if (Equipment.contains(22324) && Combat.getAttackStyle() != Combat.AttackStyle.SECOND) {
                        Combat.setAttackStyle(Combat.AttackStyle.SECOND);
                        return false;
                     }

                     npc.interact(EclipseMoonTask.ENCODED_STRINGS[6]);
                     return true;
                  }
               }
            }
         }

         npc = NPCs.getNearest((x) -> {
            return x.getId() == 13020 && this.isInMoonArea(x.getWorldLocation());
         });
         if (npc != null) {
            if (npc.isMoving()) {
               SquireMoonsOfPeril.status = EclipseMoonTask.ENCODED_STRINGS[7];
               if (!Players.getLocal().getWorldLocation().equals(npc.getWorldLocation())) {
                  // Step one tile along the NPC's path, depending on which edge it is moving on
                  int offsetX = 0;
                  int offsetY = 0;
                  if (npc.getWorldLocation().getY() == 9628 && npc.getWorldLocation().getX() != 1491) {
                     offsetX = -1;
                  }

                  if (npc.getWorldLocation().getX() == 1484) {
                     offsetY = 1;
                  }

                  if (npc.getWorldLocation().getY() == 9635 && npc.getWorldLocation().getX() != 1491) {
                     offsetX = 1;
                  }

                  if (npc.getWorldLocation().getX() == 1491) {
                     offsetY = -1;
                  }

                  Movement.setDestination(new WorldPoint(npc.getWorldLocation().getX() + offsetX, npc.getWorldLocation().getY() + offsetY, 0));
                  return true;
               }
            }

            if (!npc.isMoving()) {
               WorldPoint bossAreaCenter = new WorldPoint(1491, 9635, 0);
               if (npc.getWorldLocation().equals(bossAreaCenter)) {
                  WorldPoint nextPosition = new WorldPoint(1492, 9635, 0);
                  if (!Players.getLocal().getWorldLocation().equals(nextPosition)) {
                     Movement.setDestination(nextPosition);
                     return true;
                  }
               }

               bossAreaCenter = new WorldPoint(1484, 9635, 0);
               if (npc.getWorldLocation().equals(bossAreaCenter)) {
                  WorldPoint nextPosition = new WorldPoint(1485, 9637, 0);
                  if (!Players.getLocal().getWorldLocation().equals(nextPosition)) {
                     Movement.setDestination(nextPosition);
                     return true;
                  }
               }

               bossAreaCenter = new WorldPoint(1484, 9628, 0);
               if (npc.getWorldLocation().equals(bossAreaCenter)) {
                  WorldPoint nextPosition = new WorldPoint(1483, 9629, 0);
                  if (!Players.getLocal().getWorldLocation().equals(nextPosition)) {
                     Movement.setDestination(nextPosition);
                     return true;
                  }
               }
            }
         }

         WorldPoint bossSpot = new WorldPoint(1488, 9632, 0);
         if (Players.getLocal().getWorldLocation().equals(bossSpot)) {
            SquireMoonsOfPeril.status = EclipseMoonTask.ENCODED_STRINGS[8];
            npc = NPCs.getNearest(13012);
            if (npc != null) {
               npcLocations.add(npc.getWorldLocation());
            }

            if (!SquireMoonsOfPeril.pendingDestinations.isEmpty()) {
               Iterator<WorldPoint> iterator = SquireMoonsOfPeril.pendingDestinations.iterator();
               if (iterator.hasNext()) {
                  WorldPoint destination = iterator.next();
                  Movement.setDestination(destination);
                  iterator.remove();
                  Time.sleepTicks(1);
               }
            }
         }

         return true;
      }
   }

   @Inject
   public EclipseMoonTask(SquireMoonsOfPerilConfig config) {
      this.config = config;
   }

   private WorldArea findArea(WorldPoint worldPoint) {
      WorldArea[] areas = new WorldArea[]{this.startArea, this.westArea, this.eastArea, this.southArea, this.southTopArea, this.northArea, this.northWestArea, this.southWestArea};
      WorldArea result = null;
      List<WorldArea> areaList = Arrays.asList(areas);
      int i = 0;
      while (i < areaList.size()) {
         if (areaList.get(i).contains(worldPoint)) {
            result = areaList.get(i);
            break;
         } else {
            ++i;
         }
      }

      return result;
   }

   public EquipmentSetup getSetup() {
      return this.config.eclipseGear().selected(EquipmentSetup.class);
   }

   WorldArea startArea = new WorldArea(new WorldPoint(1484, 9633, 0), new WorldPoint(1485, 9634, 0));

   private static String decryptAes(String cipherText, String asciiKey) {
      try {
         MessageDigest digester = MessageDigest.getInstance("");
         SecretKeySpec keySpec = new SecretKeySpec(digester.digest(asciiKey.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         String decryptedText = new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         return decryptedText;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String cipherText, String asciiKey) {
      try {
         MessageDigest digester = MessageDigest.getInstance("");
         byte[] key = Arrays.copyOf(digester.digest(asciiKey.getBytes(StandardCharsets.UTF_8)), 8);
         SecretKeySpec keySpec = new SecretKeySpec(key, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         String decryptedText = new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         return decryptedText;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decodeXor(String cipherText, String key) {
      cipherText = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int index = 0;
      char[] textChars = cipherText.toCharArray();
      int textLength = textChars.length;

      for(int p = 0; p < textLength; ++p) {
         char currentChar = textChars[p];
         sb.append((char)(currentChar ^ keyChars[index++ % keyChars.length]));
      }

      return String.valueOf(sb);
   }

   static {
      ENCODED_STRINGS = new String[11];
      ENCODED_STRINGS[0] = decryptDes("", "");
      ENCODED_STRINGS[1] = decodeXor("", "");
      ENCODED_STRINGS[2] = decodeXor("", "");
      ENCODED_STRINGS[3] = decryptAes("", "");
      ENCODED_STRINGS[4] = decryptDes("", "");
      ENCODED_STRINGS[5] = decryptAes("", "");
      ENCODED_STRINGS[6] = decryptDes("", "");
      ENCODED_STRINGS[7] = decryptDes("", "");
      ENCODED_STRINGS[8] = decryptDes("", "");
      ENCODED_STRINGS[9] = decryptDes("", "");
      ENCODED_STRINGS[10] = decryptDes("", "");
   }
}
