/*
 * Checks the plug-in as a whole. Start-up must register its two overlays and ten task classes
 * ordered by each TaskDesc priority, and stopping must remove the overlays. One GameTick runs
 * every task in order and leaves detail naming the last that acted, and a task that throws does
 * not stop the tasks after it. Count rises on each zero-to-one change of a moon varbit.
 */
package gg.normetro.moons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.moons.overlay.MoonsInfoBox;

import java.util.List;
import java.util.stream.Collectors;

import moons.peril.tasks.MoonsOverlay;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

class SquireMoonsOfPerilTest extends PluginTestBase
{
	@Test
	void startUpAddsBothOverlaysAndCreatesEveryTaskHighestPriorityFirst() throws Exception
	{
		OverlayManager overlays = injector.getInstance(OverlayManager.class);
		assertEquals(List.of(MoonsOverlay.class, MoonsInfoBox.class),
			overlays.getOverlays().stream().map(Overlay::getClass).collect(Collectors.toList()));

		List<Task> tasks = plugin.getTasks();
		assertEquals(10, tasks.stream().map(Object::getClass).distinct().count());
		List<Integer> priorities = tasks.stream().map(t -> t.getClass().getAnnotation(TaskDesc.class).priority())
			.collect(Collectors.toList());
		// The first two tasks share priority Integer.MAX_VALUE - 1 and the other eight are all
		// lower, so the list runs highest first.
		assertEquals(List.of(Integer.MAX_VALUE - 1, Integer.MAX_VALUE - 1), priorities.subList(0, 2));
		assertTrue(priorities.subList(2, 10).stream().allMatch(p -> p < Integer.MAX_VALUE - 1));

		pluginManager.stopPlugin(plugin);
		assertTrue(overlays.getOverlays().isEmpty());
	}

	@Test
	void aTickRunsEveryTaskAndDetailNamesTheLastThatActed()
	{
		// In the chest room, out of every fight arena: the prayer task, first, turns the prayers off;
		// the deposit task, last, uses the open widget
		playerAt(1500, 9580, 0);
		client.activePrayers.add(Prayer.PIETY);
		Widget widget = new Widget(868, 20);
		client.openWidgets.add(widget);

		tick();

		assertTrue(client.activePrayers.isEmpty());
		assertTrue(interactedWith(widget));
		assertEquals("Deposit and exit", SquireMoonsOfPeril.detail);
	}

	@Test
	void aTaskThatThrowsDoesNotEndThePass()
	{
		// A slot typo in the blue moon gear: the blue moon task throws in its arena
		config("blueMoonGear", "WEPON:4587");
		playerAt(1430, 9670, 0);
		npc(13015, 1450, 9690);

		tick();
		tick();

		// Even after the blue moon task throws, PrayFlick still runs, is recorded as the last task
		// that acted, and leaves a prayer on.
		assertEquals("PrayFlick", SquireMoonsOfPeril.detail);
		assertFalse(client.activePrayers.isEmpty());
	}

	@Test
	void countGoesUpEachTimeAMoonVarbitTurnsFromZeroToOne()
	{
		tick();
		assertEquals(0, SquireMoonsOfPeril.count);

		// One varbit goes from 0 to 1, so count becomes 1; the second tick sees no change and
		// keeps it at 1.
		moonVarbits(1, 0, 0);
		tick();
		tick();
		assertEquals(1, SquireMoonsOfPeril.count);

		// The other two go from 0 to 1 together, adding 2 for a count of 3.
		moonVarbits(1, 1, 1);
		tick();
		assertEquals(3, SquireMoonsOfPeril.count);

		// The first varbit drops to 0 and then returns to 1 on the next tick, adding 1 for a count
		// of 4.
		moonVarbits(0, 1, 1);
		tick();
		moonVarbits(1, 1, 1);
		tick();
		assertEquals(4, SquireMoonsOfPeril.count);
	}
}
