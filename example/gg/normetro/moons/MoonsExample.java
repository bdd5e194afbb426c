// The example: it does the client's part and no more. It sets the stand-in world to a small scene
// in the blue moon arena, creates the plug-in through Guice as the client does, starts it, sends a
// few game ticks, renders both overlays into target/moons-example.png and prints what happened.
package gg.normetro.moons;

import com.google.inject.Guice;
import com.google.inject.Injector;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.unethicalite.client.Static;

public class MoonsExample
{
	public static void main(String[] args) throws Exception
	{
		// The player on the spot of the blue moon (NPC 13015), NPC 13013 beside it, gear in the inventory
		Client client = new Client();
		Static.setClient(client);
		// NPC 13015 is placed on the player's own tile, and NPC 13013 two tiles east and four
		// tiles north of it. The scene therefore holds one NPC at the player's position and one
		// close by.
		WorldPoint spot = new WorldPoint(1438, 9676, 0);
		client.getLocalPlayer().setWorldLocation(spot);
		client.npcs.add(new NPC(13015, spot));
		client.npcs.add(new NPC(13013, new WorldPoint(1440, 9680, 0)));
		// Each Item gets an id and an equipment slot, with null between them. These two id and
		// slot pairs are the same ones written into the gear setting below.
		client.inventory.add(new Item(4587, null, EquipmentInventorySlot.WEAPON));
		client.inventory.add(new Item(10551, null, EquipmentInventorySlot.BODY));

		Injector injector = Guice.createInjector();
		// Writes the key into the plug-in's config group before the plug-in is loaded, so the
		// value is in place before startUp and the first tick. The text uses the slot:id form that
		// GEAR_HELP describes.
		injector.getInstance(ConfigManager.class).setConfiguration("squiremoonsofperil", "blueMoonGear", "WEAPON:4587, BODY:10551");
		PluginManager pluginManager = injector.getInstance(PluginManager.class);
		SquireMoonsOfPeril plugin = pluginManager.loadPlugin(SquireMoonsOfPeril.class);
		pluginManager.startPlugin(plugin);

		for (int tick = 1; tick <= 3; tick++)
		{
			// Emptied before each tick, so the count and the list printed below hold only the
			// interactions made during that tick.
			client.interactions.clear();
			// The started plug-in's @Subscribe onGameTick handler receives this event.
			injector.getInstance(EventBus.class).post(new GameTick());
			System.out.printf("tick %d: status=%s detail=%s destination=%s prayers=%s worn=%s interactions=%d%n", tick,
				SquireMoonsOfPeril.status, SquireMoonsOfPeril.detail, client.destination, client.activePrayers,
				client.equipment.keySet(), client.interactions.size());
			for (Client.Interaction interaction : client.interactions)
			{
				System.out.printf("  interacted with %s, actions %s%n", describe(interaction.target), interaction.actions);
			}
		}

		BufferedImage image = new BufferedImage(Client.CANVAS_WIDTH, Client.CANVAS_HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(60, 70, 90));
		graphics.fillRect(0, 0, Client.CANVAS_WIDTH, Client.CANVAS_HEIGHT);
		for (Overlay overlay : injector.getInstance(OverlayManager.class).getOverlays())
		{
			// Each overlay draws on its own copy of the context, so the translation below does not
			// carry over to the next overlay. dispose releases that copy afterwards.
			Graphics2D g = (Graphics2D) graphics.create();
			if (overlay.getPosition() == OverlayPosition.BOTTOM_LEFT)
			{
				// Only BOTTOM_LEFT overlays are moved, 8 pixels right and down to 120 pixels above
				// the bottom edge. Overlays at any other position draw from the canvas origin.
				g.translate(8, Client.CANVAS_HEIGHT - 120);
			}
			overlay.render(g);
			g.dispose();
		}
		File png = new File("target/moons-example.png");
		// Creates the target folder when it does not exist yet, because ImageIO.write does not
		// create directories.
		png.getParentFile().mkdirs();
		ImageIO.write(image, "png", png);
		System.out.println("overlays rendered to " + png);

		pluginManager.stopPlugin(plugin);
	}

	private static String describe(Object target)
	{
		// NPC and Item targets print as their kind and id. Anything else goes through
		// String.valueOf, which prints a null target as the text null.
		return target instanceof NPC ? "NPC " + ((NPC) target).getId()
			: target instanceof Item ? "item " + ((Item) target).getId() : String.valueOf(target);
	}
}
