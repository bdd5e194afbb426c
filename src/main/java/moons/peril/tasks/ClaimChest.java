package moons.peril.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.moons.SquireMoonsOfPeril;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Claim chest")
public class ClaimChest extends Task {

    final WorldArea claimArea = new WorldArea(
        1342,
        9533,
        53,
        66,
        0
    );

    final WorldArea altArea = new WorldArea(
        1491,
        9561,
        43,
        42,
        0
    );

    final WorldPoint walkTarget = new WorldPoint(
        1355,
        9540,
        0
    );

    @Override
    public boolean run() {
        if (Vars.getBit(9858) != 1){
            return false;
        }
        if (Vars.getBit(9859) != 1){
            return false;
        }
        if (Vars.getBit(9860) != 1){
            return false;
        }
        if (claimArea.contains(Players.getLocal().getWorldLocation())) {
            var chest = TileObjects.getNearest(x -> {
                if (x.getName().contains(decodeDes("", "")) && x.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()) <= 5){
                    return true;
                }
                return false;
            });
            if (chest != null && Movement.getRunEnergy() < 70){
                SquireMoonsOfPeril.status = decodeDes("", "");
                chest.interact(decodeDes("", ""));
                return true;
            }
            if (Players.getLocal().getWorldLocation().distanceTo(walkTarget) > 10 && (Movement.getRunEnergy() >= 70 || chest == null || (chest != null && Players.getLocal().getWorldLocation().distanceTo(chest.getWorldLocation()) > 5))){
                SquireMoonsOfPeril.status = decodeCipher("", "");
                Movement.walkTo(walkTarget);
                return true;
            } else if (Players.getLocal().getWorldLocation().distanceTo(walkTarget) <= 10){
                var moonsChest = TileObjects.getNearest(decodeDes("", ""));
                if (moonsChest != null){
                    SquireMoonsOfPeril.status = decodeXor("", "");
                    moonsChest.interact(decodeDes("", ""));
                    return true;
                }
            }
        }
        if (altArea.contains(Players.getLocal().getWorldLocation())) {
            var crate = TileObjects.getNearest(decodeDes("", ""));
            if (crate != null) {
                SquireMoonsOfPeril.status = decodeDes("", "");
                crate.interact(decodeXor("", ""));
                return true;
            }
        }
        return false;
    }

    private static String decodeDes(String data, String keyStr) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            // DES takes only the first 8 bytes of the key digest
            byte[] hashBytes = Arrays.copyOf(md.digest(keyStr.getBytes(StandardCharsets.UTF_8)), 8);
            SecretKeySpec secretKey = new SecretKeySpec(hashBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeCipher(String data, String keyStr) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] hashBytes = md.digest(keyStr.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(hashBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String data, String keyStr) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = keyStr.toCharArray();
        int index = 0;
        // XOR each character with the key, repeating the key as needed
        for (char c : data.toCharArray()) {
            result.append((char) (c ^ keyChars[index % keyChars.length]));
            index++;
        }
        return String.valueOf(result);
    }

}
