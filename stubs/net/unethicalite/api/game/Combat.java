// Stand-in for the game client's combat: hit points from the skills, the attack style kept in the client.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Combat
{
	public enum AttackStyle
	{
		FIRST, SECOND, THIRD, FOURTH
	}

	public static int getHealthPercent()
	{
		return Skills.getBoostedLevel(Skill.HITPOINTS) * 100 / Skills.getLevel(Skill.HITPOINTS);
	}

	public static AttackStyle getAttackStyle()
	{
		return Static.getClient().attackStyle;
	}

	public static void setAttackStyle(AttackStyle style)
	{
		Static.getClient().attackStyle = style;
	}
}
