// Stand-in for the game client's widget queries: an open widget of the client, or null.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class Widgets
{
	public static Widget get(int group, int child)
	{
		return Static.getClient().openWidgets.stream().filter(w -> w.getGroup() == group && w.getChild() == child)
			.findFirst().orElse(null);
	}
}
