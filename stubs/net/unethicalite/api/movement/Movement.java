// Stand-in for the game client's movement: the destination and run are kept in the client; the
// player moves only where a caller sets it.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static void walkTo(WorldPoint destination)
	{
		setDestination(destination);
	}

	public static void setDestination(WorldPoint destination)
	{
		Static.getClient().destination = destination;
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	public static void toggleRun()
	{
		Static.getClient().runEnabled = !isRunEnabled();
	}
}
