/*
 * A multi-variant wand cap item whose damage value is the ordinal of a Types constant. Icons,
 * creative-tab stacks and unlocalized names are all found by indexing Types.values() with that
 * value. Each constant holds its cap stats as public final fields, and its icon is filled in on
 * the client during registration.
 */
package obdadex.am2playground.items.wands;

import obdadex.am2playground.items.ItemBase;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

import thaumcraft.api.aspects.Aspect;

public class ItemWandCap extends ItemBase
{
	/**
	 * Declaration order is the metadata. Reordering or removing constants changes what every
	 * existing stack is.
	 */
	public static enum Types
	{
		sun(0.75f, 12, 0.2f, 0.75f),
		illusion(0.5f, 32, 1f, 0.25f);
		
		public final List<Aspect> aspects;
		public final int  cost;
		public final float discount;
		public final float specialDiscount;
		public final float overcharge;
		public final float manaDiscount;
		/**
		 * Null until func_94581_a runs on the client.
		 */
		public IIcon icon;
		
		/**
		 * Both constants use this constructor, which leaves specialDiscount at 0 and aspects null.
		 */
		private Types(float discount, int cost, float overcharge, float manaDiscount)
		{
			this.discount = discount;
			this.cost = cost;
			this.overcharge = overcharge;
			this.manaDiscount = manaDiscount;
			this.specialDiscount = 0;
			this.aspects = null;
		}
		
		private Types(float discount, float specialDiscount, List<Aspect> aspects, int cost, float overcharge, float manaDiscount)
		{
			this.discount = discount;
			this.cost = cost;
			this.specialDiscount = specialDiscount;
			this.aspects = aspects;
			this.overcharge = overcharge;
			this.manaDiscount = manaDiscount;
		}
	}
	
	public ItemWandCap()
	{
		super("wandCap", "wands", 64, null);
		// Marks the item as having subtypes, so stacks that differ in damage stay distinct.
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
        // Meta must be a valid ordinal (0 or 1 here); any other value throws an index exception.
        return Types.values()[meta].icon;
    }
	
	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	@SideOnly(Side.CLIENT)
    public void func_150895_a(Item item, CreativeTabs tab, List list)
	{	
		for (Types type : Types.values())
        	list.add(new ItemStack(this, 1, type.ordinal()));
	}
	
	@Override
	public String func_77667_c(ItemStack stack) // for various item names
    {
		// Example: damage 1 gives the base unlocalized name plus ".illusion".
		return super.func_77658_a() + "." + Types.values()[stack.func_77960_j()].name();
	}
}
