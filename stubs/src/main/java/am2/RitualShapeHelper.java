// Stand-in for Ars Magica 2's RitualShapeHelper: AM2's ritual shapes (chalk and candles around a centre), the ritual check and consuming reagents and shape.
package am2;

import java.util.List;
import java.util.Map;

import am2.api.blocks.MultiblockStructureDefinition;
import am2.api.spell.component.interfaces.IRitualInteraction;
import am2.blocks.BlocksCommonProxy;
import am2.utility.InventoryUtilities;
import net.minecraft.block.Block;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class RitualShapeHelper {
	public static final RitualShapeHelper instance = new RitualShapeHelper();

	public final MultiblockStructureDefinition hourglass = new MultiblockStructureDefinition("ritual_hourglass");
	public final MultiblockStructureDefinition ringedCross = new MultiblockStructureDefinition("ritual_ringedCross");

	private RitualShapeHelper() {
		MultiblockStructureDefinition.StructureGroup h = hourglass.createGroup("main", 0);
		int[][] chalk = {{-1, -2}, {0, -2}, {1, -2}, {0, -1}, {0, 1}, {-1, 2}, {0, 2}, {1, 2}};
		for (int[] p : chalk) hourglass.addAllowedBlock(h, p[0], 0, p[1], BlocksCommonProxy.wizardChalk);
		for (int[] p : new int[][]{{-1, -1}, {1, -1}, {-1, 1}, {1, 1}}) hourglass.addAllowedBlock(h, p[0], 0, p[1], BlocksCommonProxy.candle);

		MultiblockStructureDefinition.StructureGroup r = ringedCross.createGroup("main", 0);
		for (int[] p : new int[][]{{0, -1}, {0, -2}, {0, 1}, {0, 2}, {-1, 0}, {-2, 0}, {1, 0}, {2, 0}, {-1, -2}, {1, -2}, {-1, 2}, {1, 2}, {-2, -1}, {-2, 1}, {2, -1}, {2, 1}})
			ringedCross.addAllowedBlock(r, p[0], 0, p[1], BlocksCommonProxy.wizardChalk);
		for (int[] p : new int[][]{{-2, -2}, {2, -2}, {-2, 2}, {2, 2}}) ringedCross.addAllowedBlock(r, p[0], 0, p[1], BlocksCommonProxy.candle);
	}

	public boolean matchesRitual(MultiblockStructureDefinition shape, World world, int x, int y, int z) {
		return shape != null && shape.checkStructure(world, x, y, z);
	}

	private List<?> itemsAround(IRitualInteraction<?> ritual, World world, int x, int y, int z) {
		int r = ritual.getReagentSearchRadius();
		return world.func_72872_a(EntityItem.class, AxisAlignedBB.func_72330_a(x - r, y - 1, z - r, x + r + 1, y + 2, z + r + 1));
	}

	private boolean reagentsPresent(IRitualInteraction<?> ritual, World world, int x, int y, int z) {
		ItemStack[] reagents = ritual.getReagents();
		if (reagents == null) return true;
		List<?> items = itemsAround(ritual, world, x, y, z);
		for (ItemStack reagent : reagents) {
			boolean found = false;
			for (Object o : items) {
				EntityItem ei = (EntityItem) o;
				if (!ei.field_70128_L && InventoryUtilities.compareItemStacks(ei.func_92059_d(), reagent, true, false, true, true)) {
					found = true;
					break;
				}
			}
			if (!found) return false;
		}
		return true;
	}

	// The ritual's shape if its blocks stand around (x, y, z) and its reagents lie there; otherwise null.
	public MultiblockStructureDefinition checkForRitual(IRitualInteraction<?> ritual, World world, int x, int y, int z) {
		MultiblockStructureDefinition shape = ritual.getRitualShape();
		if (!matchesRitual(shape, world, x, y, z)) return null;
		return reagentsPresent(ritual, world, x, y, z) ? shape : null;
	}

	// Removes one item entity per reagent (one item from its stack).
	public void consumeRitualReagents(IRitualInteraction<?> ritual, World world, int x, int y, int z) {
		ItemStack[] reagents = ritual.getReagents();
		if (reagents == null || world.field_72995_K) return;
		List<?> items = itemsAround(ritual, world, x, y, z);
		for (ItemStack reagent : reagents) {
			for (Object o : items) {
				EntityItem ei = (EntityItem) o;
				ItemStack s = ei.func_92059_d();
				if (ei.field_70128_L || !InventoryUtilities.compareItemStacks(s, reagent, true, false, true, true)) continue;
				s.field_77994_a--;
				if (s.field_77994_a <= 0) ei.func_70106_y();
				break;
			}
		}
	}

	// Turns the blocks of the matched shape into air.
	public void consumeRitualShape(IRitualInteraction<?> ritual, World world, int x, int y, int z) {
		MultiblockStructureDefinition shape = ritual.getRitualShape();
		if (shape == null || world.field_72995_K) return;
		for (MultiblockStructureDefinition.StructureGroup g : shape.getGroups()) {
			if (!g.matches(world, x, y, z)) continue;
			for (Map.Entry<List<Integer>, List<Block>> e : g.getAllowedBlocks().entrySet()) {
				List<Integer> p = e.getKey();
				if (p.get(0) == 0 && p.get(1) == 0 && p.get(2) == 0) continue;
				world.func_147468_f(x + p.get(0), y + p.get(1), z + p.get(2));
			}
		}
	}
}
