// Stand-in for the game client's scene coordinates: TILE units a tile, the tile's centre, and the
// scene's base kept at world (0, 0).
package net.runelite.api.coords;

import lombok.Value;

@Value
public class LocalPoint
{
	public static final int TILE = 128;

	int x;
	int y;

	public static LocalPoint fromWorld(WorldPoint point)
	{
		return new LocalPoint(point.getX() * TILE + TILE / 2, point.getY() * TILE + TILE / 2);
	}
}
