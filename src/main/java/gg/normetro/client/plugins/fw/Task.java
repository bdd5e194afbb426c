package gg.normetro.client.plugins.fw;

/**
 * A job that the plug-in runs once each game tick.
 */
public abstract class Task
{
	/**
	 * Runs the task for this tick.
	 *
	 * @return true if the task acted on this tick
	 */
	public abstract boolean run();
}
