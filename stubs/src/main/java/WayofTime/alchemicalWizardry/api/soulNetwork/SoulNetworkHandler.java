// Stand-in for Blood Magic's SoulNetworkHandler: LP and orb tier per owner name, item owner in the stack's NBT.
package WayofTime.alchemicalWizardry.api.soulNetwork;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class SoulNetworkHandler
{
	/**
	 * LP and orb tiers live only in these static maps, so they start empty, are shared by every
	 * world and are lost when the JVM exits. Blood Magic keeps each owner's network in world saved
	 * data.
	 */
	private static final Map<String, Integer> essence = new HashMap<>();
	private static final Map<String, Integer> maxOrb = new HashMap<>();
	private static final int[] orbMaximum = { 0, 5000, 25000, 150000, 1000000, 10000000, 30000000 };

	public static int getCurrentEssence(String owner)
	{
		if (owner == null) return 0;
		return essence.getOrDefault(owner, 0);
	}

	public static int syphonFromNetwork(String owner, int damage)
	{
		if (owner == null || owner.equals("")) return 0;
		int current = getCurrentEssence(owner);
		if (current < damage) return 0;
		essence.put(owner, current - damage);
		return damage;
	}

	public static int syphonFromNetwork(ItemStack stack, int damage)
	{
		return syphonFromNetwork(getOwnerName(stack), damage);
	}

	public static int addCurrentEssenceToMaximum(String owner, int addedEssence, int maximum)
	{
		if (owner == null || owner.equals("")) return 0;
		int current = getCurrentEssence(owner);
		if (current >= maximum) return 0;
		int added = Math.min(maximum - current, addedEssence);
		essence.put(owner, current + added);
		return added;
	}

	public static int getCurrentMaxOrb(String owner)
	{
		if (owner == null) return 0;
		return maxOrb.getOrDefault(owner, 0);
	}

	public static void setMaxOrbToMax(String owner, int orbTier)
	{
		if (owner == null) return;
		if (orbTier > getCurrentMaxOrb(owner)) maxOrb.put(owner, orbTier);
	}

	public static int getMaximumForOrbTier(int tier)
	{
		if (tier < 0) return 0;
		return orbMaximum[Math.min(tier, orbMaximum.length - 1)];
	}

	public static String getOwnerName(ItemStack stack)
	{
		if (stack == null || stack.func_77978_p() == null) return "";
		return stack.func_77978_p().func_74779_i("ownerName");
	}

	public static boolean checkAndSetItemPlayer(ItemStack stack, EntityPlayer player)
	{
		if (stack.func_77978_p() == null) stack.func_77982_d(new NBTTagCompound());
		if (stack.func_77978_p().func_74779_i("ownerName").equals(""))
			stack.func_77978_p().func_74778_a("ownerName", player.func_70005_c_());
		return true;
	}
}
