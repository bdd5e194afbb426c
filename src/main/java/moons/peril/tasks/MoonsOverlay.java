package moons.peril.tasks;

import com.google.inject.Inject;

import gg.normetro.moons.SquireMoonsOfPeril;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Singleton;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.extern.slf4j.Slf4j;

import net.runelite.api.Perspective;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.client.Static;

@Singleton
@Slf4j
@Data
@EqualsAndHashCode(callSuper = false)
public class MoonsOverlay extends Overlay
{
    private final SquireMoonsOfPeril plugin;

    @Inject
    private MoonsOverlay(SquireMoonsOfPeril plugin)
    {
        super();
        this.plugin = plugin;
        setPosition(OverlayPosition.DYNAMIC);
        setLayer(OverlayLayer.ABOVE_SCENE);
    }

    @Override
    public Dimension render(Graphics2D graphics2D)
    {
        var npcs = NPCs.getAll(
                13020,
                13015,
                13012);

        if (npcs.isEmpty()) return null;

        for (int i = 0; i < npcs.size(); i++)
        {
            Polygon poly = Perspective.getCanvasTilePoly(Static.getClient(), npcs.get(i).getLocalLocation());
            if (poly == null) {
                System.out.println(decodeBlowfish("", ""));
                continue;
            }
            OverlayUtil.renderPolygon(graphics2D, poly, Color.GREEN, new BasicStroke(1));
        }
        
        return null;
    }

    private static String decodeBlowfish(String enc, String key) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            MessageDigest sha = MessageDigest.getInstance("");
            keyBytes = sha.digest(keyBytes);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)));
            String decryptedString = new String(decryptedBytes, StandardCharsets.UTF_8);
            return decryptedString;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
