// Stand-in for the game client's plug-in base: a Guice module, so that its @Provides methods
// serve the plug-in's injector, with a start-up and a shut-down.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	protected void startUp() throws Exception
	{
	}

	protected void shutDown() throws Exception
	{
	}
}
