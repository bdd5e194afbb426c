// Stand-in for the game client's widget: a caller opens it by adding it to the client's open
// widgets; interact is recorded in the client's interactions.
package net.runelite.api.widgets;

import lombok.Value;
import net.runelite.api.Client;
import net.unethicalite.client.Static;

@Value
public class Widget
{
	int group;
	int child;

	public void interact(String... actions)
	{
		Static.getClient().interactions.add(new Client.Interaction(this, null, actions));
	}
}
