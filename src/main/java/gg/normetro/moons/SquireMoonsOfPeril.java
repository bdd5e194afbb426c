/*
 * Drives a fixed set of tasks once per game tick and keeps the progress state they share. startUp
 * resets the static fields, stores the moon varbits as a baseline, adds both overlays and builds
 * the task list ordered by TaskDesc priority; shutDown removes the overlays and empties the list.
 * On each GameTick, count first rises for every varbit that changed from 0 to 1, and then all
 * tasks run in order. Eclipse clone spawns seen while the player stands on ECLIPSE_SPOT are queued
 * in pendingDestinations.
 */
package gg.normetro.moons;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provides;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.moons.overlay.MoonsInfoBox;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import moons.peril.tasks.BloodMoonTask;
import moons.peril.tasks.BlueMoonTask;
import moons.peril.tasks.CaveNavTask;
import moons.peril.tasks.ClaimChest;
import moons.peril.tasks.DepositAndExit;
import moons.peril.tasks.EclipseMoonTask;
import moons.peril.tasks.MoonsOverlay;
import moons.peril.tasks.PrayFlick;
import moons.peril.tasks.PrayFlickTask;
import moons.peril.tasks.PrepSupplies;
import moons.peril.tasks.WaitingRoomsTask;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;

/**
 * Runs the tasks of moons.peril.tasks each game tick, and shows their progress in two overlays.
 */
@PluginDescriptor(name = "Moons of Peril", description = "Fights the three moons and keeps the supplies")
@Slf4j
public class SquireMoonsOfPeril extends Plugin
{
	/**
	 * Every class listed needs a TaskDesc annotation, because startUp and onGameTick both read it
	 * without a null check.
	 */
	private static final List<Class<? extends Task>> TASKS = List.of(PrayFlick.class, PrayFlickTask.class,
		WaitingRoomsTask.class, BlueMoonTask.class, BloodMoonTask.class, EclipseMoonTask.class, CaveNavTask.class,
		PrepSupplies.class, ClaimChest.class, DepositAndExit.class);
	private static final int[] MOON_VARBITS = {9858, 9859, 9860};
	private static final int ECLIPSE_CLONE = 13012;
	private static final WorldPoint ECLIPSE_SPOT = new WorldPoint(1488, 9632, 0);

	public static String status;
	public static String detail;
	/** Moons defeated since start-up. */
	public static int count;
	public static long startTimeMillis;
	/** Tiles for EclipseMoonTask to walk to, in the order they came. */
	public static final List<WorldPoint> pendingDestinations = new ArrayList<>();

	@Inject
	private Injector injector;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private MoonsOverlay moonsOverlay;

	@Inject
	private MoonsInfoBox moonsInfoBox;

	/** The tasks, highest priority first. */
	@Getter
	private final List<Task> tasks = new ArrayList<>();

	private final int[] moonVarbits = new int[MOON_VARBITS.length];

	@Getter
	private Instant started;

	@Inject
	private SquireMoonsOfPerilConfig config;

	@Provides
	SquireMoonsOfPerilConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireMoonsOfPerilConfig.class);
	}

	public boolean isPaintDisabled()
	{
		return config.disablePaint();
	}

	@Override
	protected void startUp()
	{
		started = Instant.now();
		startTimeMillis = started.toEpochMilli();
		status = null;
		detail = null;
		count = 0;
		pendingDestinations.clear();
		for (int i = 0; i < MOON_VARBITS.length; i++)
		{
			// Taking the current values as the baseline means a moon that is already at 1 on
			// start-up is not counted.
			moonVarbits[i] = Vars.getBit(MOON_VARBITS[i]);
		}

		overlayManager.add(moonsOverlay);
		overlayManager.add(moonsInfoBox);

		tasks.clear();
		// The reversed comparator puts priority 5 before 3 and 3 before 0. Equal priorities keep
		// their order from TASKS, because sorted is stable on this ordered stream. Guice builds
		// each task together with its dependencies.
		TASKS.stream()
			.sorted(Comparator.comparingInt((Class<? extends Task> type) -> type.getAnnotation(TaskDesc.class).priority()).reversed())
			.map(injector::getInstance)
			.forEach(tasks::add);
	}

	@Override
	protected void shutDown()
	{
		overlayManager.remove(moonsOverlay);
		overlayManager.remove(moonsInfoBox);
		tasks.clear();
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		for (int i = 0; i < MOON_VARBITS.length; i++)
		{
			int value = Vars.getBit(MOON_VARBITS[i]);
			// Example: a varbit that reads 0, 1, 1, 0, 1 over five ticks adds 2 to count.
			if (moonVarbits[i] == 0 && value == 1)
			{
				count++;
			}
			moonVarbits[i] = value;
		}

		// Every task runs on each tick, even after an earlier one returns true, so detail ends up
		// naming the last task that acted. An exception is logged and the loop moves on to the
		// next task.
		for (Task task : tasks)
		{
			String name = task.getClass().getAnnotation(TaskDesc.class).name();
			try
			{
				if (task.run())
				{
					detail = name;
				}
			}
			catch (Exception e)
			{
				log.warn("Task {} failed: {}", name, e.toString());
			}
		}
	}

	@Subscribe
	public void onNpcSpawned(NpcSpawned event)
	{
		NPC npc = event.getNpc();
		// Only exact tile equality counts. Each spawn is appended in arrival order, duplicates
		// included.
		if (npc.getId() == ECLIPSE_CLONE && ECLIPSE_SPOT.equals(Players.getLocal().getWorldLocation()))
		{
			pendingDestinations.add(npc.getWorldLocation());
		}
	}
}
