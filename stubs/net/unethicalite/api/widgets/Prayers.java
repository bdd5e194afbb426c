// Stand-in for the game client's prayers: points and active prayers kept in the client; the
// offensive prayers are the best melee ones that the prayer level allows.
package net.unethicalite.api.widgets;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.client.Static;

public class Prayers
{
	public static List<Prayer> getOffensive()
	{
		int level = Skills.getLevel(Skill.PRAYER);
		if (level >= Prayer.PIETY.getLevel())
		{
			return List.of(Prayer.PIETY);
		}
		if (level >= Prayer.CHIVALRY.getLevel())
		{
			return List.of(Prayer.CHIVALRY);
		}
		return Stream.of(Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES).filter(p -> level >= p.getLevel())
			.collect(Collectors.toList());
	}

	public static int getPoints()
	{
		return Static.getClient().prayerPoints;
	}

	/** Turns the given prayers on for this tick, and every other one off. */
	public static void flick(List<Prayer> prayers)
	{
		disableAll();
		Static.getClient().activePrayers.addAll(prayers);
	}

	public static void disableAll()
	{
		Static.getClient().activePrayers.clear();
	}
}
