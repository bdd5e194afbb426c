// Stand-in for the game client's projection: a plain top-down camera over the local player,
// north up, TILE_SIZE pixels a tile; a tile off the canvas has no polygon.
package net.runelite.api;

import java.awt.Polygon;
import net.runelite.api.coords.LocalPoint;

public class Perspective
{
	public static final int TILE_SIZE = 32;

	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		LocalPoint centre = LocalPoint.fromWorld(client.getLocalPlayer().getWorldLocation());
		int x = Client.CANVAS_WIDTH / 2 + (point.getX() - centre.getX()) * TILE_SIZE / LocalPoint.TILE;
		int y = Client.CANVAS_HEIGHT / 2 - (point.getY() - centre.getY()) * TILE_SIZE / LocalPoint.TILE;
		if (x < 0 || y < 0 || x >= Client.CANVAS_WIDTH || y >= Client.CANVAS_HEIGHT)
		{
			return null;
		}
		int half = TILE_SIZE / 2;
		return new Polygon(new int[]{x - half, x + half, x + half, x - half}, new int[]{y + half, y + half, y - half, y - half}, 4);
	}
}
