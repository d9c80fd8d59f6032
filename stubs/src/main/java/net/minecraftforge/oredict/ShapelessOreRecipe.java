// Stand-in for Forge 1.7.10's ShapelessOreRecipe: a shapeless recipe whose ingredients may be ore dictionary names.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.Iterator;
import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class ShapelessOreRecipe implements IRecipe
{
	private final ItemStack output;
	private final ArrayList<Object> input = new ArrayList<>();

	public ShapelessOreRecipe(ItemStack result, Object... recipe)
	{
		output = result.func_77946_l();
		for (Object in : recipe)
		{
			if (in instanceof ItemStack s) input.add(s.func_77946_l());
			else if (in instanceof Item i) input.add(new ItemStack(i));
			else if (in instanceof Block b) input.add(new ItemStack(b));
			else if (in instanceof String s) input.add(OreDictionary.getOres(s));
			else throw new RuntimeException("Invalid shapeless ore recipe ingredient: " + in);
		}
	}

	@Override
	public int func_77570_a()
	{
		return input.size();
	}

	@Override
	public ItemStack func_77571_b()
	{
		return output;
	}

	@Override
	public ItemStack func_77572_b(InventoryCrafting inv)
	{
		return output.func_77946_l();
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean func_77569_a(InventoryCrafting inv, World world)
	{
		ArrayList<Object> required = new ArrayList<>(input);
		for (int x = 0; x < inv.func_70302_i_(); x++)
		{
			ItemStack slot = inv.func_70301_a(x);
			if (slot == null) continue;
			boolean inRecipe = false;
			Iterator<Object> req = required.iterator();
			while (req.hasNext())
			{
				Object next = req.next();
				boolean match = false;
				if (next instanceof ItemStack s) match = OreDictionary.itemMatches(s, slot, false);
				else if (next instanceof ArrayList)
					for (ItemStack item : (ArrayList<ItemStack>) next)
						match = match || OreDictionary.itemMatches(item, slot, false);
				if (match)
				{
					inRecipe = true;
					req.remove();
					break;
				}
			}
			if (!inRecipe) return false;
		}
		return required.isEmpty();
	}
}
