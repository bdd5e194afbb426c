package moons.peril.tasks;

import java.util.concurrent.ThreadLocalRandom;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;

public class SkillUtils
{
	public static final ThreadLocalRandom random;

	static
	{
		random = ThreadLocalRandom.current();
	}

	public static int randomBetween(int border1, int border2)
	{
		int minVal = 0;
		int maxVal = 0;

		int diffNum = border2 - border1;

		if (diffNum == 0)
		{
			return border1;
		}
		else if (Math.abs(diffNum) == 1)
		{
			return random.nextBoolean() ? border1 : border2;
		}


		if (diffNum < 0)
		{
			minVal = border2;
			maxVal = border1;
		}
		else
		{
			minVal = border1;
			maxVal = border2;
		}

		return minVal + random.nextInt(maxVal - minVal + 1);
	}

	public static double getHitpointsPercent()
	{
		return (double) Skills.getBoostedLevel(Skill.HITPOINTS) / Skills.getLevel(Skill.HITPOINTS) * 100.0D;
	}

	public static boolean canBoostAttack()
	{
		int herbloreLevel = Skills.getLevel(Skill.HERBLORE);
		int attackLevel = Skills.getLevel(Skill.ATTACK);
		int levelBoost = 0;

		if (herbloreLevel < 45)
		{
			levelBoost = (int) (attackLevel * 0.1) + 3;
		}
		else if (herbloreLevel >= 45 && herbloreLevel < 70)
		{
			levelBoost = (int) (attackLevel * 0.15) + 5;
		}
		else if (herbloreLevel >= 70)
		{
			if (Vars.getBit(8431) <= 5)
			{
				return true;
			}
		}

		if (Skills.getBoostedLevel(Skill.ATTACK) <= Skills.getLevel(Skill.ATTACK) + levelBoost - 4)
		{
			return true;
		}

		return false;
	}
}
