// Stand-in for Thaumcraft 4's ItemWandCasting: rod and cap by tag in NBT ("rod", "cap"), vis per aspect in NBT (aspect tag -> centivis), focus in NBT ("focus").
package thaumcraft.common.items.wands;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import thaumcraft.api.IVisDiscountGear;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.potions.PotionVisExhaust;
import thaumcraft.api.wands.FocusUpgradeType;
import thaumcraft.api.wands.ItemFocusBasic;
import thaumcraft.api.wands.WandCap;
import thaumcraft.api.wands.WandRod;
import thaumcraft.common.config.ConfigItems;

import baubles.api.BaublesApi;
import net.minecraft.inventory.IInventory;

public class ItemWandCasting extends Item
{
	public ItemWandCasting()
	{
		super();
		func_77625_d(1);
	}

	private static NBTTagCompound tag(ItemStack stack)
	{
		NBTTagCompound tag = stack.func_77978_p();
		if (tag == null)
		{
			tag = new NBTTagCompound();
			stack.func_77982_d(tag);
		}
		return tag;
	}

	// Iron caps when none (or an unknown one) is set.
	public WandCap getCap(ItemStack stack)
	{
		if (stack.func_77942_o() && stack.func_77978_p().func_74764_b("cap"))
		{
			WandCap cap = WandCap.caps.get(stack.func_77978_p().func_74779_i("cap"));
			if (cap != null)
				return cap;
		}
		return ConfigItems.WAND_CAP_IRON;
	}

	public void setCap(ItemStack stack, WandCap cap)
	{
		tag(stack).func_74778_a("cap", cap.getTag());
	}

	// A wooden rod when none (or an unknown one) is set.
	public WandRod getRod(ItemStack stack)
	{
		if (stack.func_77942_o() && stack.func_77978_p().func_74764_b("rod"))
		{
			WandRod rod = WandRod.rods.get(stack.func_77978_p().func_74779_i("rod"));
			if (rod != null)
				return rod;
		}
		return ConfigItems.WAND_ROD_WOOD;
	}

	public void setRod(ItemStack stack, WandRod rod)
	{
		tag(stack).func_74778_a("rod", rod.getTag());
	}

	// In centivis: the rod's capacity times 100.
	public int getMaxVis(ItemStack stack)
	{
		// Sceptres get no more here; Thaumcraft 4 multiplies their capacity by 150 instead of 100.
		return getRod(stack).getCapacity() * 100;
	}

	public int getVis(ItemStack stack, Aspect aspect)
	{
		if (aspect == null || !stack.func_77942_o())
			return 0;
		return stack.func_77978_p().func_74762_e(aspect.getTag());
	}

	public void storeVis(ItemStack stack, Aspect aspect, int amount)
	{
		tag(stack).func_74768_a(aspect.getTag(), amount);
	}

	public AspectList getAllVis(ItemStack stack)
	{
		AspectList out = new AspectList();
		for (Aspect a : Aspect.getPrimalAspects())
			out.merge(a, getVis(stack, a));
		return out;
	}

	// Adds up to the maximum; returns what did not fit. Only stores when doit.
	public int addRealVis(ItemStack stack, Aspect aspect, int amount, boolean doit)
	{
		int stored = getVis(stack, aspect) + amount;
		int leftover = Math.max(stored - getMaxVis(stack), 0);
		if (doit)
			storeVis(stack, aspect, Math.min(stored, getMaxVis(stack)));
		return leftover;
	}

	public ItemStack getFocusItem(ItemStack stack)
	{
		if (!stack.func_77942_o() || !stack.func_77978_p().func_74764_b("focus"))
			return null;
		return ItemStack.func_77949_a(stack.func_77978_p().func_74775_l("focus"));
	}

	// Cap modifier, minus worn gear discounts (percent), minus 10% per frugal level of the focus (not when crafting); at least 0.1.
	public float getConsumptionModifier(ItemStack stack, EntityPlayer player, Aspect aspect, boolean crafting)
	{
		float modifier = getCap(stack).getCostModifier(aspect);
		if (player != null)
			modifier -= getTotalVisDiscount(player, aspect) / 100f;
		ItemStack focus = getFocusItem(stack);
		if (focus != null && !crafting && focus.func_77973_b() instanceof ItemFocusBasic)
			modifier -= ((ItemFocusBasic) focus.func_77973_b()).getUpgradeLevel(focus, FocusUpgradeType.frugal) / 10f;
		// Sceptres get no extra 10% off here, unlike Thaumcraft 4.
		return Math.max(modifier, 0.1f);
	}

	// Discounts of worn armour and baubles; vis exhaustion takes 10 per level.
	public static int getTotalVisDiscount(EntityPlayer player, Aspect aspect)
	{
		int total = 0;
		for (int slot = 0; slot < 4; slot++)
		{
			ItemStack armor = player.func_82169_q(slot);
			if (armor != null && armor.func_77973_b() instanceof IVisDiscountGear)
				total += ((IVisDiscountGear) armor.func_77973_b()).getVisDiscount(armor, player, aspect);
		}
		IInventory baubles = BaublesApi.getBaubles(player);
		if (baubles != null)
			for (int i = 0; i < baubles.func_70302_i_(); i++)
			{
				ItemStack b = baubles.func_70301_a(i);
				if (b != null && b.func_77973_b() instanceof IVisDiscountGear)
					total += ((IVisDiscountGear) b.func_77973_b()).getVisDiscount(b, player, aspect);
			}
		if (player.func_70644_a(PotionVisExhaust.instance))
			total -= (player.func_70660_b(PotionVisExhaust.instance).func_76458_c() + 1) * 10;
		return total;
	}

	// True if the wand holds the (modified) cost; with doit the vis is taken (server side only).
	public boolean consumeAllVis(ItemStack stack, EntityPlayer player, AspectList aspects, boolean doit, boolean crafting)
	{
		if (aspects == null || aspects.size() == 0)
			return false;
		AspectList cost = new AspectList();
		for (Aspect aspect : aspects.getAspects())
			cost.add(aspect, (int) (aspects.getAmount(aspect) * getConsumptionModifier(stack, player, aspect, crafting)));
		for (Aspect aspect : cost.getAspects())
			if (getVis(stack, aspect) < cost.getAmount(aspect))
				return false;
		if (doit && (player == null || !player.field_70170_p.field_72995_K))
			for (Aspect aspect : cost.getAspects())
				storeVis(stack, aspect, getVis(stack, aspect) - cost.getAmount(aspect));
		return true;
	}

	// Held or carried by a player: the rod's update hook runs.
	public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean held)
	{
		if (entity instanceof EntityPlayer && getRod(stack).getOnUpdate() != null)
			getRod(stack).getOnUpdate().onUpdate(stack, (EntityPlayer) entity);
	}
}
