/*
 * Gives each test a fresh Client set on Static, a Guice injector, and the SquireMoonsOfPeril
 * plug-in loaded and started before the test body runs. Subclasses then arrange the world through
 * the client's public collections and drive the plug-in by posting events, most often a GameTick.
 * Config, events and the player's position all go through this injector and client, so the helpers
 * work only after startPlugin has run.
 */
package gg.normetro.moons;

import com.google.inject.Guice;
import com.google.inject.Injector;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginManager;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.BeforeEach;

/**
 * Plays the client for a test: a new stand-in world, the plug-in loaded through Guice and started.
 */
public abstract class PluginTestBase
{
	protected Client client;
	protected Injector injector;
	protected PluginManager pluginManager;
	protected SquireMoonsOfPeril plugin;

	@BeforeEach
	void startPlugin() throws Exception
	{
		client = new Client();
		// Set before the injector and plug-in are built, so anything reached through Static during
		// start-up sees this test's client.
		Static.setClient(client);
		injector = Guice.createInjector();
		pluginManager = injector.getInstance(PluginManager.class);
		plugin = pluginManager.loadPlugin(SquireMoonsOfPeril.class);
		pluginManager.startPlugin(plugin);
	}

	protected void config(String key, String value)
	{
		injector.getInstance(ConfigManager.class).setConfiguration("squiremoonsofperil", key, value);
	}

	protected void post(Object event)
	{
		injector.getInstance(EventBus.class).post(event);
	}

	protected void tick()
	{
		post(new GameTick());
	}

	protected void playerAt(int x, int y, int plane)
	{
		client.getLocalPlayer().setWorldLocation(new WorldPoint(x, y, plane));
	}

	protected NPC npc(int id, int x, int y)
	{
		NPC npc = new NPC(id, new WorldPoint(x, y, 0));
		client.npcs.add(npc);
		return npc;
	}

	protected void moonVarbits(int v9860, int v9859, int v9858)
	{
		client.varbits.put(9860, v9860);
		client.varbits.put(9859, v9859);
		client.varbits.put(9858, v9858);
	}

	protected boolean interactedWith(Object target)
	{
		// Compares by identity, so the target must be the very object the test created, not merely
		// an equal one.
		return client.interactions.stream().anyMatch(interaction -> interaction.target == target);
	}
}
