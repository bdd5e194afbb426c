// Stand-in for the game client's prayers: the melee offensive ones, with the prayer level each needs.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum Prayer
{
	ULTIMATE_STRENGTH(31), INCREDIBLE_REFLEXES(34), CHIVALRY(60), PIETY(70);

	private final int level;
}
