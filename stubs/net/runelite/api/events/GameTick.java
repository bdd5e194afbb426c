// Stand-in for the game client's event: a game tick has passed.
package net.runelite.api.events;

public class GameTick
{
}
