// Stand-in for the game client's static access: the client whose world the API calls read.
package net.unethicalite.client;

import net.runelite.api.Client;

public class Static
{
	private static Client client = new Client();

	public static Client getClient()
	{
		return client;
	}

	/** Puts a new world in place, as the caller sets it. */
	public static void setClient(Client client)
	{
		Static.client = client;
	}
}
