// Stand-in for Thaumcraft 4's ThaumcraftApiHelper: research checks, object aspects and wand vis use.
package thaumcraft.api;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.common.Thaumcraft;
import thaumcraft.common.items.wands.ItemWandCasting;

public class ThaumcraftApiHelper
{
	public static boolean isResearchComplete(String username, String researchkey)
	{
		return Thaumcraft.proxy.researchManager.isResearchComplete(username, researchkey);
	}

	// The aspects registered for this item and damage (damage 32767 registrations match any damage), or null.
	public static AspectList getObjectAspects(ItemStack is)
	{
		if (is == null)
			return null;
		// Only registrations are read; Thaumcraft also works out aspects from crafting recipes.
		AspectList tags = ThaumcraftApi.objectTags.get(Arrays.<Object>asList(is.func_77973_b(), is.func_77960_j()));
		if (tags == null)
			tags = ThaumcraftApi.objectTags.get(Arrays.<Object>asList(is.func_77973_b(), 32767));
		return tags;
	}

	// Checks (and with doit takes) the cost from a casting wand's vis; false for anything that is not a casting wand.
	public static boolean consumeVisFromWand(ItemStack wand, EntityPlayer player, AspectList cost, boolean doit, boolean crafting)
	{
		if (wand == null || !(wand.func_77973_b() instanceof ItemWandCasting))
			return false;
		return ((ItemWandCasting) wand.func_77973_b()).consumeAllVis(wand, player, cost, doit, crafting);
	}
}
