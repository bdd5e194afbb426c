// Stand-in for the game client's graphics object (a spot animation on a tile), set by a caller.
package net.runelite.api;

import lombok.Value;
import net.runelite.api.coords.LocalPoint;

@Value
public class GraphicsObject
{
	int id;
	LocalPoint location;
}
