// Stand-in for the game client, which no registry serves: it holds a small world that a caller
// sets, and keeps what the plug-in does to it where a caller can read it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.game.Combat;

public class Client
{
	public static final int CANVAS_WIDTH = 765;
	public static final int CANVAS_HEIGHT = 503;

	// The world, set by a caller
	private final Player localPlayer = new Player();
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> tileObjects = new ArrayList<>();
	public final List<GraphicsObject> graphicsObjects = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	public final Map<Integer, Integer> varbits = new HashMap<>();
	/** Skill levels; a skill left out is at 99. */
	public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	/** Boosted levels (hit points are the boosted HITPOINTS level); a skill left out is at its level. */
	public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	public final List<Widget> openWidgets = new ArrayList<>();
	public final Set<WorldPoint> blockedTiles = new HashSet<>();
	public int runEnergy = 100;
	public int prayerPoints = 99;

	// What the plug-in does to it
	public WorldPoint destination;
	public boolean runEnabled;
	public Combat.AttackStyle attackStyle = Combat.AttackStyle.FIRST;
	public final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
	public final List<Interaction> interactions = new ArrayList<>();

	public Player getLocalPlayer()
	{
		return localPlayer;
	}

	public List<GraphicsObject> getGraphicsObjects()
	{
		return graphicsObjects;
	}

	/** One interact or useOn: its target, the actions as given, and the item used on the target. */
	public static final class Interaction
	{
		public final Object target;
		public final List<String> actions;
		public final Item used;

		public Interaction(Object target, Item used, String... actions)
		{
			this.target = target;
			this.used = used;
			this.actions = actions == null ? null : Arrays.asList(actions);
		}
	}
}
