// Stand-in for Forge 1.7.10's ISpecialArmor: armor that decides its own damage absorption.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemArmor;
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

		public ArmorProperties copy()
		{
			ArmorProperties copy = new ArmorProperties(Priority, AbsorbRatio, AbsorbMax);
			copy.Slot = Slot;
			return copy;
		}

		// Forge's armor pass for players: pieces absorb by priority level (higher first); a level's ratios are scaled
		// down to sum to at most 1 and each is capped by its AbsorbMax; every absorbing piece wears by what it absorbed.
		public static float ApplyArmor(EntityLivingBase entity, ItemStack[] inventory, DamageSource source, double damage)
		{
			damage *= 25;
			List<ArmorProperties> props = new ArrayList<>();
			for (int x = 0; x < inventory.length; x++)
			{
				ItemStack stack = inventory[x];
				if (stack == null) continue;
				ArmorProperties prop = null;
				if (stack.func_77973_b() instanceof ISpecialArmor)
					prop = ((ISpecialArmor) stack.func_77973_b()).getProperties(entity, stack, source, damage / 25D, x).copy();
				else if (stack.func_77973_b() instanceof ItemArmor && !source.func_76363_c())
					prop = new ArmorProperties(0, ((ItemArmor) stack.func_77973_b()).field_77879_b / 25D, stack.func_77958_k() + 1 - stack.func_77960_j());
				if (prop == null) continue;
				prop.Slot = x;
				props.add(prop);
			}
			Collections.sort(props);
			for (int i = 0; i < props.size() && damage > 0;)
			{
				int j = i;
				double total = 0;
				while (j < props.size() && props.get(j).Priority == props.get(i).Priority) total += props.get(j++).AbsorbRatio;
				double absorbed = 0;
				for (int k = i; k < j; k++)
				{
					ArmorProperties prop = props.get(k);
					double ratio = Math.min(total > 1 ? prop.AbsorbRatio / total : prop.AbsorbRatio, prop.AbsorbMax / damage);
					absorbed += ratio;
					if (damage * ratio <= 0) continue;
					ItemStack stack = inventory[prop.Slot];
					int wear = (int) Math.max(1, damage * ratio / 25D);
					if (stack.func_77973_b() instanceof ISpecialArmor) ((ISpecialArmor) stack.func_77973_b()).damageArmor(entity, stack, source, wear, prop.Slot);
					else stack.func_77972_a(wear, entity);
					if (stack.field_77994_a <= 0) inventory[prop.Slot] = null;
				}
				damage -= damage * absorbed;
				i = j;
			}
			return (float) (damage / 25.0F);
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
