/*
 * Checks the tasks outside the fights through ticks. Eating acts under the configured hitpoint
 * percent. Prayers are flicked in each fight arena and turned off outside them or when prayer
 * points run out. Cave navigation heads for the next moon by inventory and moon varbits, and the
 * tests also cover walking to the deposit point, claiming the chest and using the deposit widget.
 * Outcomes are read from detail, the active prayers, client.destination or the recorded widget
 * interactions.
 */
package moons.peril.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.moons.PluginTestBase;
import gg.normetro.moons.SquireMoonsOfPeril;

import java.util.Set;

import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;

import org.junit.jupiter.api.Test;

class SupportTasksTest extends PluginTestBase
{
	private void fillInventory()
	{
		// Twenty-eight items of id 385 fill every inventory slot.
		for (int i = 0; i < 28; i++)
		{
			client.inventory.add(new Item(385, null, null));
		}
	}

	@Test
	void eatingActsUnderTheConfiguredHitPoints()
	{
		// Out of every area that a task acts in
		playerAt(3200, 3200, 0);
		client.levels.put(Skill.HITPOINTS, 10);
		client.boostedLevels.put(Skill.HITPOINTS, 5);

		// At 5 of 10 hitpoints (50 percent) nothing acts under the default setting. With
		// eatAtHpPercent set to 51 the level falls under the threshold, and PrayFlick is then the
		// last task to act.
		tick();
		assertNull(SquireMoonsOfPeril.detail);

		config("eatAtHpPercent", "51");
		tick();
		assertEquals("PrayFlick", SquireMoonsOfPeril.detail);
	}

	@Test
	void prayersAreFlickedInEachFightArenaAndTurnedOffElsewhere()
	{
		client.levels.put(Skill.PRAYER, 65);
		for (WorldPoint arena : new WorldPoint[]{new WorldPoint(1480, 9620, 0), new WorldPoint(1380, 9620, 0), new WorldPoint(1425, 9690, 0)})
		{
			client.activePrayers.clear();
			playerAt(arena.getX(), arena.getY(), 0);
			tick();
			// At each of the three arena points, starting from no prayers, one tick leaves exactly
			// Chivalry on at prayer level 65.
			assertEquals(Set.of(Prayer.CHIVALRY), client.activePrayers);
		}

		// With zero prayer points the tick turns nothing on; further down, an active Piety outside
		// the arenas is turned off.
		client.prayerPoints = 0;
		client.activePrayers.clear();
		tick();
		assertTrue(client.activePrayers.isEmpty());

		client.activePrayers.add(Prayer.PIETY);
		playerAt(3200, 3200, 0);
		tick();
		assertTrue(client.activePrayers.isEmpty());
	}

	@Test
	void caveNavigationHeadsForTheNextMoon()
	{
		fillInventory();
		playerAt(1490, 9700, 0);
		tick();
		// With a full inventory at (1490, 9700) the destination is (1509, 9675); on plane 1 at
		// (1420, 9620) it becomes (1456, 9648).
		assertEquals(new WorldPoint(1509, 9675, 0), client.destination);

		playerAt(1420, 9620, 1);
		tick();
		assertEquals(new WorldPoint(1456, 9648, 1), client.destination);

		// With an empty inventory, minimumBloodMoonFood at 0 and two moon varbits set, the walk
		// goes to (1373, 9669) instead.
		client.inventory.clear();
		config("minimumBloodMoonFood", "0");
		moonVarbits(1, 1, 0);
		playerAt(1390, 9700, 0);
		tick();
		assertEquals(new WorldPoint(1373, 9669, 0), client.destination);
	}

	@Test
	void preparingSuppliesWalksToTheDepositPointOutsideTheArenas()
	{
		playerAt(1490, 9710, 0);
		tick();
		assertEquals(new WorldPoint(1512, 9694, 0), client.destination);

		playerAt(1420, 9620, 1);
		tick();
		assertEquals(new WorldPoint(1456, 9648, 1), client.destination);

		// Reset so that the destination left by the previous tick cannot satisfy the null checks
		// at the two prep-area points.
		client.destination = null;
		for (WorldPoint point : new WorldPoint[]{new WorldPoint(1425, 9690, 0), new WorldPoint(1500, 9580, 0)})
		{
			playerAt(point.getX(), point.getY(), 0);
			tick();
			assertNull(client.destination);
		}
	}

	@Test
	void chestIsClaimedOnlyWithAllThreeMoonsDefeated()
	{
		WorldPoint chest = new WorldPoint(1355, 9540, 0);
		playerAt(1380, 9580, 0);
		moonVarbits(1, 1, 0);
		tick();
		// With one moon varbit still 0 the chest is not the destination; with all three at 1 it
		// is.
		assertNotEquals(chest, client.destination);

		moonVarbits(1, 1, 1);
		tick();
		assertEquals(chest, client.destination);
	}

	@Test
	void depositAndExitUsesTheWidgetUnlessAllThreeMoonsAreDefeated()
	{
		playerAt(1500, 9580, 0);
		Widget widget = new Widget(868, 20);
		client.openWidgets.add(widget);
		moonVarbits(1, 1, 1);
		tick();
		// With all three varbits at 1 the widget is left alone; once the middle one is 0 the
		// widget is used.
		assertFalse(interactedWith(widget));

		moonVarbits(1, 0, 1);
		tick();
		assertTrue(interactedWith(widget));
	}
}
