// Stand-in for FML 1.7.10's FMLNetworkHandler.openGui: server container on the player, client screen on Minecraft.
package cpw.mods.fml.common.network.internal;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.world.World;
import net.minecraftforge.common.util.FakePlayer;

public class FMLNetworkHandler
{
	public static void openGui(EntityPlayer player, Object mod, int modGuiId, World world, int x, int y, int z)
	{
		IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
		if (handler == null || player instanceof FakePlayer) return;
		Minecraft mc = Minecraft.func_71410_x();
		if (player instanceof EntityPlayerMP)
		{
			Object container = handler.getServerGuiElement(modGuiId, player, world, x, y, z);
			if (container == null) return;
			// Unlike FML, no window id is assigned, the old container is not closed and no
			// crafters are added; only the container is set.
			player.field_71070_bA = (Container) container;
			// The client side opens its screen as FML's OpenGui message would make it do.
			if (mc != null && mc.field_71439_g != null)
			{
				World clientWorld = mc.field_71441_e != null ? mc.field_71441_e : mc.field_71439_g.field_70170_p;
				showScreen(mc, handler.getClientGuiElement(modGuiId, mc.field_71439_g, clientWorld, x, y, z));
			}
		}
		else if (mc != null)
		{
			showScreen(mc, handler.getClientGuiElement(modGuiId, player, world, x, y, z));
		}
	}

	private static void showScreen(Minecraft mc, Object screen)
	{
		mc.func_147108_a((GuiScreen) screen);
	}
}
