// Stand-in for the game client's animation.
package net.runelite.api;

import lombok.Value;

@Value
public class Animation
{
	int id;
}
