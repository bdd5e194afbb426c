/*
 * Tests the task helper rules directly, without loading the plug-in, using a fresh Client set on
 * Static for each test. Covered are SkillUtils.randomBetween with bounds in either order,
 * SkillUtils.canBoostAttack across herblore levels and a varbit, CaveNavTask.needsFood across moon
 * varbits and per-moon food minimums, and PrepSupplies.isInPrepArea over the arena and chest-room
 * points.
 */
package moons.peril.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TaskRulesTest
{
	private Client client;

	@BeforeEach
	void newWorld()
	{
		client = new Client();
		Static.setClient(client);
	}

	private Set<Integer> draws(int border1, int border2)
	{
		Set<Integer> values = new TreeSet<>();
		// Five hundred draws make it near certain that every value in a range of up to four
		// appears, so the set equals the whole inclusive range.
		for (int i = 0; i < 500; i++)
		{
			values.add(SkillUtils.randomBetween(border1, border2));
		}
		return values;
	}

	@Test
	void randomBetweenStaysWithinEitherOrderOfBounds()
	{
		assertEquals(Set.of(7), draws(7, 7));
		assertEquals(Set.of(3, 4), draws(4, 3));
		// Bounds 8 and 5 give 5 through 8 inclusive, the same result as 5 and 8.
		assertEquals(Set.of(5, 6, 7, 8), draws(8, 5));
	}

	private boolean canBoost(int herblore, int boostedAttack)
	{
		client.levels.put(Skill.HERBLORE, herblore);
		client.boostedLevels.put(Skill.ATTACK, boostedAttack);
		return SkillUtils.canBoostAttack();
	}

	@Test
	void canBoostAttackFollowsTheHerbloreBands()
	{
		// Attack 99: a boost of 12 under herblore 45, of 19 under 70; four levels of it may stay
		assertTrue(canBoost(44, 107));
		assertFalse(canBoost(44, 108));
		assertTrue(canBoost(45, 114));
		assertFalse(canBoost(69, 115));

		assertTrue(canBoost(70, 120));
		// With varbit 8431 at 6, a boosted attack of 99 is refused at herblore 70 while 95 is
		// allowed.
		client.varbits.put(8431, 6);
		assertFalse(canBoost(70, 99));
		assertTrue(canBoost(70, 95));
	}

	@Test
	void needsFoodInEachPhase()
	{
		// With every varbit at 0, an empty inventory gives false and 28 items of 385 give true.
		// Each varbit set afterwards moves the check to that moon's minimum, where 1 gives false
		// and 0 gives true with the same inventory.
		assertFalse(CaveNavTask.needsFood());
		for (int i = 0; i < 28; i++)
		{
			client.inventory.add(new Item(385, null, null));
		}
		assertTrue(CaveNavTask.needsFood());

		client.varbits.put(9860, 1);
		// These minimums are static fields, so the values set here stay in place for later tests
		// in the same run.
		CaveNavTask.minBlueMoonFood = 1;
		assertFalse(CaveNavTask.needsFood());
		CaveNavTask.minBlueMoonFood = 0;
		assertTrue(CaveNavTask.needsFood());

		client.varbits.put(9859, 1);
		CaveNavTask.minBloodMoonFood = 1;
		assertFalse(CaveNavTask.needsFood());
		CaveNavTask.minBloodMoonFood = 0;
		assertTrue(CaveNavTask.needsFood());
	}

	@Test
	void prepAreaIsEachFightArenaAndTheChestRoom()
	{
		for (WorldPoint point : new WorldPoint[]{new WorldPoint(1380, 9620, 0), new WorldPoint(1425, 9690, 0),
			new WorldPoint(1480, 9620, 0), new WorldPoint(1500, 9580, 0)})
		{
			client.getLocalPlayer().setWorldLocation(point);
			assertTrue(PrepSupplies.isInPrepArea());
		}
		client.getLocalPlayer().setWorldLocation(new WorldPoint(1490, 9700, 0));
		assertFalse(PrepSupplies.isInPrepArea());
	}
}
