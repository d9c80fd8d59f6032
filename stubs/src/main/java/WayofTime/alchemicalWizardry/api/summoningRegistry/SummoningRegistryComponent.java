// Stand-in for Blood Magic's SummoningRegistryComponent: one registered summon (helper, three rings, cost, orb level).
package WayofTime.alchemicalWizardry.api.summoningRegistry;

import net.minecraft.item.ItemStack;

public class SummoningRegistryComponent
{
	public final SummoningHelper summoningHelper;
	public final ItemStack[] ring1;
	public final ItemStack[] ring2;
	public final ItemStack[] ring3;
	public final int summoningCost;
	public final int bloodOrbLevel;

	public SummoningRegistryComponent(SummoningHelper s, ItemStack[] ring1, ItemStack[] ring2, ItemStack[] ring3, int amountUsed, int bloodOrbLevel)
	{
		this.summoningHelper = s;
		this.ring1 = ring1;
		this.ring2 = ring2;
		this.ring3 = ring3;
		this.summoningCost = amountUsed;
		this.bloodOrbLevel = bloodOrbLevel;
	}
}
