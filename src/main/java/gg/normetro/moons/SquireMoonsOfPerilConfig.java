/*
 * Declares the plug-in's settings in the squiremoonsofperil group: one gear setup per moon written
 * as slot and item id text, amounts of food and potions, and a switch for the info box. Each
 * default method's value applies while no value is stored under its key.
 */
package gg.normetro.moons;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.equipment.EquipmentSetupSelection;

@ConfigGroup("squiremoonsofperil")
public interface SquireMoonsOfPerilConfig extends Config
{
	/**
	 * The example's blueMoonGear value, WEAPON:4587, BODY:10551, follows this form:
	 * comma-separated pairs, each a slot name followed by an item id.
	 */
	String GEAR_HELP = "Slot and item id pairs, such as WEAPON:22324, BODY:10551";

	@ConfigItem(keyName = "blueMoonGear", name = "Blue moon gear", description = GEAR_HELP)
	default EquipmentSetupSelection blueMoonGear()
	{
		return new EquipmentSetupSelection("");
	}

	@ConfigItem(keyName = "bloodMoonGear", name = "Blood moon gear", description = GEAR_HELP)
	default EquipmentSetupSelection bloodMoonGear()
	{
		return new EquipmentSetupSelection("");
	}

	@ConfigItem(keyName = "eclipseGear", name = "Eclipse moon gear", description = GEAR_HELP)
	default EquipmentSetupSelection eclipseGear()
	{
		return new EquipmentSetupSelection("");
	}

	@ConfigItem(keyName = "eatAtHpPercent", name = "Eat at HP %", description = "Eat when hit points fall under this percentage")
	default int eatAtHpPercent()
	{
		return 50;
	}

	@ConfigItem(keyName = "minimumFood", name = "Minimum food", description = "Food to bring into the caves")
	default int minimumFood()
	{
		return 10;
	}

	/**
	 * The three per-moon minimums are separate settings from minimumFood, and each defaults to 4.
	 */
	@ConfigItem(keyName = "minimumBlueMoonFood", name = "Minimum blue moon food", description = "Food to bring to the blue moon")
	default int minimumBlueMoonFood()
	{
		return 4;
	}

	@ConfigItem(keyName = "minimumBloodMoonFood", name = "Minimum blood moon food", description = "Food to bring to the blood moon")
	default int minimumBloodMoonFood()
	{
		return 4;
	}

	@ConfigItem(keyName = "minimumEclipseMoonFood", name = "Minimum eclipse moon food", description = "Food to bring to the eclipse moon")
	default int minimumEclipseMoonFood()
	{
		return 4;
	}

	/**
	 * PrepSupplies copies this value into its xPotionCount at the start of every run.
	 */
	@ConfigItem(keyName = "makeXPotions", name = "Potions to make", description = "Potions to make before the fights")
	default int makeXPotions()
	{
		return 4;
	}

	/**
	 * Read through the plug-in's isPaintDisabled, which asks the config on each call.
	 */
	@ConfigItem(keyName = "disablePaint", name = "Disable paint", description = "Hide the info box")
	default boolean disablePaint()
	{
		return false;
	}
}
