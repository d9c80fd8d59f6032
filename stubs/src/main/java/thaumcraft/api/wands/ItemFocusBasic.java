// Stand-in for Thaumcraft 4's ItemFocusBasic: a wand focus item; applied upgrades kept in NBT ("upgrade": int array of upgrade ids).
package thaumcraft.api.wands;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class ItemFocusBasic extends Item
{
	public static enum WandFocusAnimation
	{
		WAVE,
		CHARGE
	}

	public IIcon icon;

	public ItemFocusBasic()
	{
		super();
		func_77625_d(1);
	}

	public IIcon getFocusDepthLayerIcon(ItemStack focus)
	{
		return null;
	}

	public IIcon getOrnament(ItemStack focus)
	{
		return null;
	}

	public int getFocusColor(ItemStack focus)
	{
		return 0;
	}

	public boolean isVisCostPerTick(ItemStack focus)
	{
		return false;
	}

	public WandFocusAnimation getAnimation(ItemStack focus)
	{
		return WandFocusAnimation.WAVE;
	}

	public ItemStack onFocusRightClick(ItemStack wand, World world, EntityPlayer player, MovingObjectPosition movingobjectposition)
	{
		return wand;
	}

	public void onUsingFocusTick(ItemStack wand, EntityPlayer player, int count)
	{
	}

	public void onPlayerStoppedUsingFocus(ItemStack wand, World world, EntityPlayer player, int count)
	{
	}

	// The applied upgrade ids, one per rank gained.
	public int[] getAppliedUpgrades(ItemStack focus)
	{
		if (focus == null || !focus.func_77942_o())
			return new int[0];
		return focus.func_77978_p().func_74759_k("upgrade");
	}

	/**
	 * Thaumcraft keeps a fixed set of upgrade ranks and checks whether an upgrade may be applied;
	 * this stub appends the id on every call, with no limit or check.
	 */
	public void applyUpgrade(ItemStack focus, FocusUpgradeType type)
	{
		int[] old = getAppliedUpgrades(focus);
		int[] now = new int[old.length + 1];
		System.arraycopy(old, 0, now, 0, old.length);
		now[old.length] = type.id;
		NBTTagCompound tag = focus.func_77978_p();
		if (tag == null)
		{
			tag = new NBTTagCompound();
			focus.func_77982_d(tag);
		}
		tag.func_74783_a("upgrade", now);
	}

	public int getUpgradeLevel(ItemStack focus, FocusUpgradeType type)
	{
		int level = 0;
		for (int id : getAppliedUpgrades(focus))
			if (id == type.id)
				level++;
		return level;
	}

	public boolean isUpgradedWith(ItemStack focus, FocusUpgradeType type)
	{
		return getUpgradeLevel(focus, type) > 0;
	}

	// The applied upgrade ids in order, so foci with different upgrades sort apart.
	public String getSortingHelper(ItemStack focus)
	{
		StringBuilder out = new StringBuilder();
		for (int id : getAppliedUpgrades(focus))
			out.append(id);
		return out.toString();
	}
}
