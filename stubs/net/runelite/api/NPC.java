// Stand-in for the game client's NPC: id, tile, animation and moving are set by a caller;
// interact is recorded in the client's interactions.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
@Setter
public class NPC
{
	private final int id;
	private WorldPoint worldLocation;
	private int animation = -1;
	private boolean moving;

	public NPC(int id, WorldPoint worldLocation)
	{
		this.id = id;
		this.worldLocation = worldLocation;
	}

	public LocalPoint getLocalLocation()
	{
		return LocalPoint.fromWorld(worldLocation);
	}

	public void interact(String... actions)
	{
		Static.getClient().interactions.add(new Client.Interaction(this, null, actions));
	}
}
