// Stand-in for the game client's tile object.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface TileObject
{
	int getId();

	String getName();

	WorldPoint getWorldLocation();

	boolean hasAction(String action);

	void interact(String... actions);

	void interact(int index);
}
