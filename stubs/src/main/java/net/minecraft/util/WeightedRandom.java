// Stand-in for Minecraft 1.7.10's WeightedRandom: only what the mod calls.
package net.minecraft.util;

import java.util.Collection;
import java.util.Random;

public class WeightedRandom {
	public static class Item {
		public int field_76292_a;

		public Item(int weight) {
			this.field_76292_a = weight;
		}
	}

	public static int func_76272_a(Collection<? extends Item> items) {
		int total = 0;
		for (Item i : items) total += i.field_76292_a;
		return total;
	}

	public static Item func_76271_a(Random rand, Collection<? extends Item> items) {
		int total = func_76272_a(items);
		if (total <= 0) throw new IllegalArgumentException();
		int pick = rand.nextInt(total);
		for (Item i : items) {
			pick -= i.field_76292_a;
			if (pick < 0) return i;
		}
		return null;
	}
}
