// Stand-in for Blood Magic's ModItems: the items the mod names, as real Item instances.
package WayofTime.alchemicalWizardry;

import WayofTime.alchemicalWizardry.common.items.EnergyBattery;

import net.minecraft.item.Item;

public class ModItems
{
	public static Item apprenticeBloodOrb = new EnergyBattery(2).func_77655_b("apprenticeBloodOrb");
	public static Item magicianBloodOrb = new EnergyBattery(3).func_77655_b("magicianBloodOrb");
	public static Item divinationSigil = item("divinationSigil");
	public static Item blankSlate = item("blankSlate");
	public static Item reinforcedSlate = item("reinforcedSlate");
	public static Item imbuedSlate = item("imbuedSlate");
	public static Item weakBloodShard = item("weakBloodShard");
	public static Item demonBloodShard = item("demonBloodShard");
	public static Item baseItems = item("baseItems");
	public static Item baseAlchemyItems = item("baseAlchemyItems");
	public static Item armourInhibitor = item("armourInhibitor");
	public static Item itemKeyOfDiablo = item("itemKeyOfDiablo");
	public static Item aether = item("aether");
	public static Item incendium = item("incendium");
	public static Item aquasalus = item("aquasalus");
	public static Item terrae = item("terrae");
	public static Item tennebrae = item("tennebrae");
	public static Item sanctus = item("sanctus");
	public static Item crystallos = item("crystallos");
	public static Item telepositionFocus = item("telepositionFocus");
	public static Item weakBindingAgent = item("weakBindingAgent");
	public static Item standardBindingAgent = item("standardBindingAgent");

	/**
	 * A plain Item with only its unlocalized name, registered nowhere; Blood Magic registers its
	 * own item classes.
	 */
	private static Item item(String name)
	{
		return new Item().func_77655_b(name);
	}
}
