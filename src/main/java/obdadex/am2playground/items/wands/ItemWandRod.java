/*
 * A multi-variant wand rod item that uses the same ordinal-as-damage scheme as the caps, with each
 * rod type carrying a capacity and a cost. The creative tab lists one stack per type, plus extra
 * wands from the Thaumcraft compat helper when that mod is loaded.
 */
package obdadex.am2playground.items.wands;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;
import obdadex.am2playground.items.ItemBase;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

public class ItemWandRod extends ItemBase
{
	public static enum Types
	{
		/**
		 * The ordinals 0 to 2 are the damage values of the rod stacks.
		 */
		silverMoon(175, 12),
		witchMoon(250, 18),
		illusion(2500, 32);
		
		public final int capacity;
		public final int cost;
		public IIcon icon;
		
		private Types(int capacity, int cost)
		{
			this.capacity = capacity;
			this.cost = cost;
		}
	}
	
	public ItemWandRod()
	{
		super("wandRod", "wands", 64, null);
		this.field_77787_bX = true;
	}
	
	@Override
    @SideOnly(Side.CLIENT)
    public void func_94581_a(IIconRegister ir)
	{
        for (Types type : Types.values())
        {
        	type.icon = ir.func_94245_a("am2pg:" + this.field_111218_cA + "_" + type.name());
        }
    }
	
	@Override
	@SideOnly(Side.CLIENT)
    public IIcon func_77617_a(int meta)
	{
        return Types.values()[meta].icon;
    }
	
	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	@SideOnly(Side.CLIENT)
    public void func_150895_a(Item item, CreativeTabs tab, List list)
	{	
		for (Types type : Types.values())
        	list.add(new ItemStack(this, 1, type.ordinal()));

		// Guarded by the loaded flag, so the Thaumcraft compat class is reached only when
		// Thaumcraft is present.
		if (Compat.thaumcraftLoaded) ThaumcraftCompat.addWandsToTab(list);
	}
	
	@Override
	public String func_77667_c(ItemStack stack) // for various item names
    {
		// Example: damage 2 gives the base unlocalized name plus ".illusion"; damage outside 0 to
		// 2 throws.
		return super.func_77658_a() + "." + Types.values()[stack.func_77960_j()].name();
	}
}
