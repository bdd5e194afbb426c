// Stand-in for the game client's world tile, with its real geometry.
package net.runelite.api.coords;

import lombok.Value;
import net.runelite.api.Client;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	/** Tiles between the two, diagonals counting one; on another plane, Integer.MAX_VALUE. */
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	/** The square of that radius around this point. */
	public WorldArea createWorldArea(int radius)
	{
		return new WorldArea(x - radius, y - radius, 2 * radius + 1, 2 * radius + 1, plane);
	}

	public static WorldPoint fromLocal(Client client, LocalPoint local)
	{
		return new WorldPoint(local.getX() / LocalPoint.TILE, local.getY() / LocalPoint.TILE,
			client.getLocalPlayer().getWorldLocation().getPlane());
	}
}
