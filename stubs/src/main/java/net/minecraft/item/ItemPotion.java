// Stand-in for Minecraft 1.7.10's ItemPotion: effects from the "CustomPotionEffects" tag or from the damage value.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.PotionEffect;

public class ItemPotion extends Item
{
	// Low four damage bits -> potion id, as vanilla brews them (0 = no effect).
	private static final int[] POTION_OF_META = {0, 10, 1, 12, 19, 6, 16, 0, 18, 5, 2, 0, 7, 13, 14, 0};
	private static final boolean[] INSTANT = {false, false, false, false, false, false, true, true, false, false, false, false, false, false, false, false, false, false, false, false};

	public ItemPotion()
	{
		field_77777_bU = 1;
		func_77627_a(true);
	}

	public List<PotionEffect> func_77832_l(ItemStack stack)
	{
		if (stack.func_77942_o() && stack.func_77978_p().func_150297_b("CustomPotionEffects", 9))
		{
			List<PotionEffect> effects = new ArrayList<>();
			NBTTagList list = stack.func_77978_p().func_150295_c("CustomPotionEffects", 10);
			for (int i = 0; i < list.func_74745_c(); i++)
			{
				PotionEffect effect = PotionEffect.func_82722_b(list.func_150305_b(i));
				if (effect != null) effects.add(effect);
			}
			return effects;
		}
		return func_77834_f(stack.func_77960_j());
	}

	// Bit 5 (0x20) raises the level, bit 6 (0x40) lengthens it, bit 14 makes it a splash potion.
	public List<PotionEffect> func_77834_f(int meta)
	{
		// The real class works effects out with the brewing helper's formulas, not this one-effect
		// table.
		int id = POTION_OF_META[meta & 15];
		if (id == 0) return null;
		List<PotionEffect> effects = new ArrayList<>();
		int amplifier = (meta & 0x20) != 0 ? 1 : 0;
		int duration = INSTANT[id] ? 1 : ((meta & 0x40) != 0 ? 9600 : 3600) / (amplifier + 1);
		if ((meta & 16384) != 0 && !INSTANT[id]) duration = duration * 3 / 4;
		effects.add(new PotionEffect(id, duration, amplifier));
		return effects;
	}
}
