// Stand-in for the game client's plug-in loader: it makes a plug-in in a child injector of the
// client's, bound to itself and installed as a module, and starts and stops it on the event bus.
package net.runelite.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;
import javax.inject.Singleton;
import net.runelite.client.eventbus.EventBus;

@Singleton
public class PluginManager
{
	private final Injector injector;
	private final EventBus eventBus;

	@Inject
	public PluginManager(Injector injector, EventBus eventBus)
	{
		this.injector = injector;
		this.eventBus = eventBus;
	}

	public <T extends Plugin> T loadPlugin(Class<T> type) throws ReflectiveOperationException
	{
		T plugin = type.getDeclaredConstructor().newInstance();
		injector.createChildInjector(binder ->
		{
			binder.bind(type).toInstance(plugin);
			binder.install(plugin);
		});
		return plugin;
	}

	public void startPlugin(Plugin plugin) throws Exception
	{
		plugin.startUp();
		eventBus.register(plugin);
	}

	public void stopPlugin(Plugin plugin) throws Exception
	{
		eventBus.unregister(plugin);
		plugin.shutDown();
	}
}
