/*
 * Drives each moon fight task through ticks and reads the results from client.destination,
 * client.attackStyle, the run flag and the recorded interactions. The waiting room equips the
 * configured blue moon gear. In the blue, blood and eclipse arenas the tasks walk to the moon
 * NPC's tile, switch attack style where the worn weapon calls for it, attack, and step off
 * hazards. Each test places the player, NPCs, graphics and objects it needs, then checks what one
 * or more ticks changed.
 */
package moons.peril.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.moons.PluginTestBase;

import net.runelite.api.Animation;
import net.runelite.api.DynamicObject;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.GameObject;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcSpawned;
import net.unethicalite.api.game.Combat;

import org.junit.jupiter.api.Test;

class MoonFightsTest extends PluginTestBase
{
	private void wear(int id)
	{
		// Puts the item straight into the WEAPON slot without passing through the inventory, so
		// the fight tasks see it as already worn.
		client.equipment.put(EquipmentInventorySlot.WEAPON, new Item(id, null, EquipmentInventorySlot.WEAPON));
	}

	private GameObject object(int id, int x, int y)
	{
		GameObject object = new GameObject(id, null, new WorldPoint(x, y, 0));
		client.tileObjects.add(object);
		return object;
	}

	@Test
	void waitingRoomEquipsTheBlueMoonGear()
	{
		config("blueMoonGear", "WEAPON:4587, BODY:10551");
		playerAt(1440, 9655, 0);
		Item weapon = new Item(4587, null, EquipmentInventorySlot.WEAPON);
		Item body = new Item(10551, null, EquipmentInventorySlot.BODY);
		client.inventory.add(weapon);
		client.inventory.add(body);

		// The setup text uses the slot:id pairs that EquipmentSetup parses; one tick must wear
		// both items and leave the inventory empty.
		tick();

		assertEquals(weapon, client.equipment.get(EquipmentInventorySlot.WEAPON));
		assertEquals(body, client.equipment.get(EquipmentInventorySlot.BODY));
		assertTrue(client.inventory.isEmpty());
	}

	@Test
	void blueMoonWalksToTheMoonsSpotThenAttacks()
	{
		playerAt(1430, 9670, 0);
		NPC moon = npc(13015, 1443, 9679);
		NPC target = npc(13013, 1445, 9685);

		tick();
		// On the first tick, far from the moon, the destination is the moon NPC's own tile and no
		// attack is made yet.
		assertEquals(moon.getWorldLocation(), client.destination);
		assertFalse(interactedWith(target));

		// Now one tile from the moon at (1443, 9679), the task attacks instead of walking.
		playerAt(1444, 9678, 0);
		tick();
		assertTrue(interactedWith(target));
	}

	@Test
	void blueMoonTurnsRunOnThenHeadsForTheCentre()
	{
		playerAt(1425, 9690, 0);
		npc(13027, 1430, 9680);
		// The moon in the arena but on none of its eight spots
		npc(13015, 1450, 9690);

		// The first tick only turns run on and sets no destination; the walk to the centre comes
		// on the following tick.
		tick();
		assertTrue(client.runEnabled);
		assertNull(client.destination);

		tick();
		// The centre is the 4 by 3 area from (1438, 9676) to (1441, 9678); any tile inside it
		// passes.
		assertTrue(new WorldArea(1438, 9676, 4, 3, 0).contains(client.destination));
	}

	@Test
	void blueMoonLeavesTheHazardOnTheSecondTickWhileTheBossAnimates()
	{
		WorldPoint player = new WorldPoint(1430, 9670, 0);
		playerAt(1430, 9670, 0);
		client.graphicsObjects.add(new GraphicsObject(2771, LocalPoint.fromWorld(player)));
		client.graphicsObjects.add(new GraphicsObject(2770, LocalPoint.fromWorld(new WorldPoint(1433, 9670, 0))));
		// Every tile next to the player blocked but the east one
		player.createWorldArea(1).toWorldPointList().forEach(client.blockedTiles::add);
		client.blockedTiles.remove(new WorldPoint(1431, 9670, 0));
		npc(13025, 1440, 9690).setAnimation(11031);

		// While this NPC animates, the first tick stays put; the second moves to (1431, 9670), the
		// only free neighbour.
		tick();
		assertNull(client.destination);
		tick();
		assertEquals(new WorldPoint(1431, 9670, 0), client.destination);
	}

	@Test
	void blueMoonLeavesTheHazardAtOnceWithoutTheAnimatingBoss()
	{
		playerAt(1430, 9670, 0);
		client.graphicsObjects.add(new GraphicsObject(2771, LocalPoint.fromWorld(new WorldPoint(1430, 9670, 0))));

		tick();
		// With no animating NPC the move happens on the first tick, to some tile one step from the
		// player.
		assertEquals(1, new WorldPoint(1430, 9670, 0).distanceTo(client.destination));
	}

	@Test
	void bloodMoonWalksToTheMoonsGroupThenSwitchesStyleThenAttacks()
	{
		playerAt(1380, 9620, 0);
		NPC moon = npc(13015, 1395, 9630);
		NPC bloodveld = npc(13011, 1400, 9640);
		wear(22324);

		tick();
		assertEquals(moon.getWorldLocation(), client.destination);

		playerAt(1396, 9631, 0);
		tick();
		// With weapon 22324 worn, reaching the moon's group switches to the THIRD style on one
		// tick and attacks only on the next.
		assertEquals(Combat.AttackStyle.THIRD, client.attackStyle);
		assertFalse(interactedWith(bloodveld));

		tick();
		assertTrue(interactedWith(bloodveld));
	}

	@Test
	void bloodMoonStepsOffTheBloodPools()
	{
		playerAt(1380, 9620, 0);
		// Places an object of id 51046 on the player's tile and on all eight around it, and blocks
		// (1382, 9620). The nearest tile off them is then two steps away, and it must not be the
		// blocked one.
		new WorldPoint(1380, 9620, 0).createWorldArea(1).toWorldPointList().forEach(p -> object(51046, p.getX(), p.getY()));
		client.blockedTiles.add(new WorldPoint(1382, 9620, 0));

		tick();
		WorldPoint destination = client.destination;
		assertEquals(2, destination.distanceTo(new WorldPoint(1380, 9620, 0)));
		assertFalse(destination.equals(new WorldPoint(1382, 9620, 0)));
	}

	@Test
	void bloodMoonAttacksTheMaggotAndMovesToTheAnimatingPoolOnTheThirdTick()
	{
		playerAt(1389, 9634, 0);
		npc(13015, 1388, 9633);
		NPC maggot = npc(13021, 1392, 9638);
		GameObject pool = object(51046, 1399, 9645);
		pool.setRenderable(new DynamicObject(new Animation(10966)));

		// The first tick attacks the NPC held as maggot, the second sets no destination, and the
		// third walks to the pool whose renderable plays animation 10966.
		tick();
		assertTrue(interactedWith(maggot));
		tick();
		assertNull(client.destination);
		tick();
		assertEquals(pool.getWorldLocation(), client.destination);
	}

	@Test
	void eclipseMoonWalksToTheMoonsSpotThenSwitchesStyleThenAttacks()
	{
		playerAt(1480, 9620, 0);
		NPC moon = npc(13015, 1489, 9628);
		NPC clone = npc(13012, 1495, 9640);
		wear(22324);

		tick();
		assertEquals(moon.getWorldLocation(), client.destination);

		playerAt(1490, 9629, 0);
		tick();
		// Here the style becomes SECOND, and again the attack waits for the tick after the switch.
		assertEquals(Combat.AttackStyle.SECOND, client.attackStyle);
		assertFalse(interactedWith(clone));

		tick();
		assertTrue(interactedWith(clone));
	}

	@Test
	void eclipseMoonFollowsTheMovingBossAndStepsBesideTheStillOne()
	{
		playerAt(1480, 9620, 0);
		NPC boss = npc(13020, 1486, 9628);
		boss.setMoving(true);

		tick();
		// While the boss moves, the destination is the tile west of it: (1485, 9628) for a boss at
		// (1486, 9628). Once it stands still at (1491, 9635), the destination is the tile east of
		// it, (1492, 9635).
		assertEquals(new WorldPoint(1485, 9628, 0), client.destination);

		boss.setMoving(false);
		boss.setWorldLocation(new WorldPoint(1491, 9635, 0));
		tick();
		assertEquals(new WorldPoint(1492, 9635, 0), client.destination);
	}

	@Test
	void eclipseCloneSpawnsOnTheSpotAreWalkedToInSpawnOrder()
	{
		playerAt(1480, 9620, 0);
		// This spawn is posted before the player moves to (1488, 9632) and is never walked to; the
		// two posted afterwards are walked to in spawn order, one per tick.
		post(new NpcSpawned(npc(13012, 1480, 9625)));
		playerAt(1488, 9632, 0);
		NPC first = npc(13012, 1485, 9629);
		post(new NpcSpawned(first));
		NPC second = npc(13012, 1491, 9635);
		post(new NpcSpawned(second));

		tick();
		assertEquals(first.getWorldLocation(), client.destination);
		tick();
		assertEquals(second.getWorldLocation(), client.destination);
		// Clearing the destination shows that the third tick sets none once both spawns have been
		// visited.
		client.destination = null;
		tick();
		assertNull(client.destination);
	}
}
