// Stand-in for the game client's skills: those that the plug-in and the prayers read.
package net.runelite.api;

public enum Skill
{
	ATTACK, HITPOINTS, PRAYER, HERBLORE
}
