// Stand-in for the game client's renderable.
package net.runelite.api;

public interface Renderable
{
}
