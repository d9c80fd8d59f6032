// Stand-in for Blood Magic's SummoningRegistry: registered summons, kept.
package WayofTime.alchemicalWizardry.api.summoningRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class SummoningRegistry
{
	public static List<SummoningRegistryComponent> summoningList = new ArrayList<>();

	public static void registerSummon(SummoningHelper s, ItemStack[] ring1, ItemStack[] ring2, ItemStack[] ring3, int amountUsed, int bloodOrbLevel)
	{
		summoningList.add(new SummoningRegistryComponent(s, ring1, ring2, ring3, amountUsed, bloodOrbLevel));
	}

	public static EntityLivingBase getEntityWithID(World world, String id)
	{
		for (SummoningRegistryComponent c : summoningList)
			if (c.summoningHelper.getSummoningHelperID().equals(id)) return c.summoningHelper.getEntity(world);
		return null;
	}
}
