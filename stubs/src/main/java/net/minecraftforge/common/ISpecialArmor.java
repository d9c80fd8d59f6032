// Stand-in for Forge 1.7.10's ISpecialArmor: armor that decides its own damage absorption.
package net.minecraftforge.common;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

public interface ISpecialArmor
{
	ArmorProperties getProperties(EntityLivingBase player, ItemStack armor, DamageSource source, double damage, int slot);

	int getArmorDisplay(EntityPlayer player, ItemStack armor, int slot);

	void damageArmor(EntityLivingBase entity, ItemStack stack, DamageSource source, int damage, int slot);

	public static class ArmorProperties implements Comparable<ArmorProperties>
	{
		public int Priority;
		public int AbsorbMax;
		public double AbsorbRatio;
		public int Slot = 0;

		public ArmorProperties(int priority, double ratio, int max)
		{
			Priority = priority;
			AbsorbRatio = ratio;
			AbsorbMax = max;
		}

		@Override
		public int compareTo(ArmorProperties o)
		{
			if (o.Priority != Priority) return o.Priority - Priority;
			double left = (AbsorbRatio == 0 ? 0 : AbsorbMax * 100.0D / AbsorbRatio);
			double right = (o.AbsorbRatio == 0 ? 0 : o.AbsorbMax * 100.0D / o.AbsorbRatio);
			return (int) (left - right);
		}
	}
}
