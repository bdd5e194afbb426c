// Stand-in for the game client's scene tiles: the 104 by 104 tiles around the local player.
package net.unethicalite.api.scene;

import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.Tile;
import net.unethicalite.api.entities.Players;

public class Tiles
{
	public static List<Tile> getAll()
	{
		return Players.getLocal().getWorldLocation().createWorldArea(52).toWorldPointList().stream()
			.map(Tile::new).collect(Collectors.toList());
	}
}
