// Stand-in for the game client's animated renderable: its animation is set by a caller.
package net.runelite.api;

import lombok.Value;

@Value
public class DynamicObject implements Renderable
{
	Animation animation;
}
