/*
 * Item that opens the xylophone GUI on right-click, but only while func_70093_af is true.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.guis.PGGuis;

import am2.items.ItemsCommonProxy;

import cpw.mods.fml.common.network.internal.FMLNetworkHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemXylophone
	extends ItemBase
{
	ItemXylophone()
	{
		super("xylophone", 1, ItemsCommonProxy.itemTab);
	}

	@Override
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
	{
		// The GUI id is the ordinal of PGGuis.GUI.XYLOPHONE, the casts truncate the player's
		// coordinates to ints, and the stack is returned unchanged.
		if (player.func_70093_af())
			FMLNetworkHandler.openGui(player, AM2PG.instance, PGGuis.GUI.XYLOPHONE.ordinal(), world, (int)player.field_70165_t, (int)player.field_70163_u, (int)player.field_70161_v);

		return stack;
	}
}
