// Stand-in for the game client's config interface marker.
package net.runelite.client.config;

public interface Config
{
}
