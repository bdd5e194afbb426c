/*
 * Renders the plug-in's two overlays onto an off-screen image the size of the client canvas and
 * checks their output. The info box has five panel rows, with run time, status, detail, and the
 * count with its hourly rate; the rate is formatted the same way under a German default locale.
 * The info box draws nothing when disablePaint is set. The NPC overlay draws green tiles under the
 * NPCs it marks.
 */
package moons.peril.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.moons.PluginTestBase;
import gg.normetro.moons.SquireMoonsOfPeril;
import gg.normetro.moons.overlay.MoonsInfoBox;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Locale;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.LineComponent;

import org.junit.jupiter.api.Test;

class OverlaysTest extends PluginTestBase
{
	private final BufferedImage image = new BufferedImage(Client.CANVAS_WIDTH, Client.CANVAS_HEIGHT, BufferedImage.TYPE_INT_RGB);

	private Overlay overlay(Class<? extends Overlay> type)
	{
		// Looks the overlay up in the OverlayManager's list, so the test uses the instance the
		// plug-in registered; get throws if none matches.
		return injector.getInstance(OverlayManager.class).getOverlays().stream().filter(type::isInstance).findFirst().get();
	}

	@Test
	void infoBoxShowsRunTimeStatusDetailAndCountWithItsRate()
	{
		playerAt(1425, 9690, 0);
		moonVarbits(1, 0, 0);
		tick();
		// Started two hours ago: one moon is half a moon an hour
		SquireMoonsOfPeril.startTimeMillis -= 7_200_000;

		MoonsInfoBox infoBox = (MoonsInfoBox) overlay(MoonsInfoBox.class);
		infoBox.render(image.createGraphics());

		List<LayoutableRenderableEntity> children = infoBox.getPanelComponent().getChildren();
		assertEquals(5, children.size());
		assertTrue(((LineComponent) children.get(1)).getRight().matches("\\d\\d:\\d\\d:\\d\\d"));
		assertEquals(SquireMoonsOfPeril.status, ((LineComponent) children.get(2)).getRight());
		assertEquals("Blue moon", ((LineComponent) children.get(3)).getRight());
		// The expected text is the count 1 followed directly by the rate. One moon over just over
		// 7,200,000 ms gives 0.5 an hour or slightly less, such as 0.4999, which the pattern also
		// accepts.
		assertTrue(((LineComponent) children.get(4)).getRight().matches("1" + "0\\.(5|49+\\d*)"));

		// A second render still yields five rows, so each render replaces the rows instead of
		// adding to them.
		infoBox.render(image.createGraphics());
		assertEquals(5, children.size());
	}

	@Test
	void infoBoxShowsTheRateUnderALocaleWithADecimalComma()
	{
		Locale locale = Locale.getDefault();
		// Under Locale.GERMANY, a locale-formatted decimal would use a comma, yet the dotted
		// pattern must still match; finally restores the previous default for later tests.
		Locale.setDefault(Locale.GERMANY);
		try
		{
			moonVarbits(1, 0, 0);
			tick();
			SquireMoonsOfPeril.startTimeMillis -= 7_200_000;

			MoonsInfoBox infoBox = (MoonsInfoBox) overlay(MoonsInfoBox.class);
			infoBox.render(image.createGraphics());

			assertTrue(((LineComponent) infoBox.getPanelComponent().getChildren().get(4)).getRight().matches("1" + "0\\.(5|49+\\d*)"));
		}
		finally
		{
			Locale.setDefault(locale);
		}
	}

	@Test
	void infoBoxDrawsNothingWhenThePaintIsDisabled()
	{
		config("disablePaint", "true");

		MoonsInfoBox infoBox = (MoonsInfoBox) overlay(MoonsInfoBox.class);

		// With disablePaint true, render returns null and leaves the panel with no rows.
		assertNull(infoBox.render(image.createGraphics()));
		assertTrue(infoBox.getPanelComponent().getChildren().isEmpty());
	}

	@Test
	void npcOverlayDrawsTheTileOfEachMoonNpc()
	{
		playerAt(1485, 9625, 0);
		// The three NPCs in drawn must get green tiles, and the one in other must not.
		List<NPC> drawn = List.of(npc(13020, 1486, 9628), npc(13015, 1480, 9620), npc(13012, 1490, 9630));
		NPC other = npc(13013, 1482, 9628);

		overlay(MoonsOverlay.class).render(image.createGraphics());

		for (NPC npc : drawn)
		{
			Polygon tile = Perspective.getCanvasTilePoly(client, npc.getLocalLocation());
			// Samples one pixel whose position is taken from the tile polygon's corner points.
			assertEquals(Color.GREEN.getRGB(), image.getRGB(tile.xpoints[0], tile.ypoints[2]));
		}
		Polygon tile = Perspective.getCanvasTilePoly(client, other.getLocalLocation());
		assertNotEquals(Color.GREEN.getRGB(), image.getRGB(tile.xpoints[0], tile.ypoints[2]));
	}
}
