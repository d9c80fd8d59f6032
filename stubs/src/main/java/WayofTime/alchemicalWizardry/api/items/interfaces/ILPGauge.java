// Stand-in for Blood Magic's ILPGauge: items that show the LP bar.
package WayofTime.alchemicalWizardry.api.items.interfaces;

import net.minecraft.item.ItemStack;

public interface ILPGauge
{
	boolean canSeeLPBar(ItemStack itemStack);
}
