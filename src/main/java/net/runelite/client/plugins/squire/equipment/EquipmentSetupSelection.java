package net.runelite.client.plugins.squire.equipment;

/**
 * A gear config item: the equipment setup that the user entered, as text.
 */
public class EquipmentSetupSelection
{
	private final String text;

	public EquipmentSetupSelection(String text)
	{
		this.text = text;
	}

	/**
	 * @return the setup that the user entered
	 */
	public <T> T selected(Class<T> type)
	{
		return type.cast(new EquipmentSetup(text));
	}
}
