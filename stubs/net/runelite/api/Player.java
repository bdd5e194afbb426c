// Stand-in for the game client's local player: its tile is set by a caller.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Player
{
	private WorldPoint worldLocation = new WorldPoint(0, 0, 0);
}
