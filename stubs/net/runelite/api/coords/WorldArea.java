// Stand-in for the game client's world area, with its real geometry.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import lombok.Value;

@Value
public class WorldArea
{
	int x;
	int y;
	int width;
	int height;
	int plane;

	/** The area between the two corners, both inclusive. */
	public WorldArea(WorldPoint southWest, WorldPoint northEast)
	{
		this(southWest.getX(), southWest.getY(), northEast.getX() - southWest.getX() + 1,
			northEast.getY() - southWest.getY() + 1, southWest.getPlane());
	}

	public WorldArea(int x, int y, int width, int height, int plane)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.plane = plane;
	}

	public boolean contains(WorldPoint point)
	{
		return point.getPlane() == plane && point.getX() >= x && point.getX() < x + width
			&& point.getY() >= y && point.getY() < y + height;
	}

	public List<WorldPoint> toWorldPointList()
	{
		List<WorldPoint> points = new ArrayList<>();
		for (int i = 0; i < width; i++)
		{
			for (int j = 0; j < height; j++)
			{
				points.add(new WorldPoint(x + i, y + j, plane));
			}
		}
		return points;
	}

	public WorldPoint getRandom()
	{
		ThreadLocalRandom random = ThreadLocalRandom.current();
		return new WorldPoint(x + random.nextInt(width), y + random.nextInt(height), plane);
	}
}
