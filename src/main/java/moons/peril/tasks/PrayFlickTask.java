package moons.peril.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.moons.SquireMoonsOfPerilConfig;

import java.util.List;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "PrayFlick", priority = Integer.MAX_VALUE - 1)
public class PrayFlickTask extends Task
{
	private final SquireMoonsOfPerilConfig config;

	WorldArea flickArea = new WorldArea(1471, 9611, 38, 46, 0);
	WorldArea safeAreaOne;
	WorldArea safeAreaTwo;

	@Inject
	public PrayFlickTask(SquireMoonsOfPerilConfig config)
	{
		safeAreaOne = new WorldArea(1372, 9611, 37, 42, 0);
		safeAreaTwo = new WorldArea(1419, 9663, 41, 37, 0);

		this.config = config;
	}


	protected boolean isInFlickArea(WorldPoint point)
	{
		return flickArea.contains(point) || safeAreaOne.contains(point) || safeAreaTwo.contains(point);
	}

	@Override
	public boolean run()
	{
		if (!isInFlickArea(Players.getLocal().getWorldLocation()))
		{
			Prayers.disableAll();
			return false;
		}

		List offensive = Prayers.getOffensive();
		if (Prayers.getPoints() > 0)
		{
			Prayers.flick(offensive);
		}

		return true;
	}
}
