// Stand-in for the game client's game object: a tile object with name, actions, id and an optional
// renderable, set by a caller; interact is recorded in the client's interactions.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class GameObject implements TileObject
{
	private final int id;
	private final String name;
	private final WorldPoint worldLocation;
	private final List<String> actions;
	@Setter
	private Renderable renderable;

	public GameObject(int id, String name, WorldPoint worldLocation, String... actions)
	{
		this.id = id;
		this.name = name;
		this.worldLocation = worldLocation;
		this.actions = Arrays.asList(actions);
	}

	@Override
	public boolean hasAction(String action)
	{
		return actions.contains(action);
	}

	@Override
	public void interact(String... actions)
	{
		Static.getClient().interactions.add(new Client.Interaction(this, null, actions));
	}

	@Override
	public void interact(int index)
	{
		interact(index < actions.size() ? actions.get(index) : null);
	}
}
