/*
 * Single GUI handler, registered with FML under the id "am2pg". The integer id is the ordinal of
 * the GUI enum. The client side builds a screen and the server side builds the matching container.
 * Both build their data from the held stack in the same way. XYLOPHONE has a client screen only;
 * the server returns null for it.
 */
package obdadex.am2playground.guis;

import obdadex.am2playground.containers.ContainerGrimoireRecipes;
import obdadex.am2playground.containers.ContainerGrimoireSpells;
import obdadex.am2playground.containers.ContainerRecursionRing;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData;
import obdadex.am2playground.containers.inventory.GrimoireSpellData;
import obdadex.am2playground.containers.inventory.InventoryRecursionRing;
import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.baubles.ItemBaublesRecursionRing;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public final class PGGuis implements IGuiHandler
{
	/**
	 * The ordinals are the ids used on the wire. Reordering or inserting values changes which
	 * screen an id opens.
	 */
	public enum GUI { GRIMOIRE_SPELLS, GRIMOIRE_RECIPES, XYLOPHONE, RECURSION_RING };
	
	/**
	 * The constructor is private, so this is the only instance and the one that gets registered.
	 */
	private static final PGGuis instance = new PGGuis();
	private PGGuis() {}
	
	public static void init()
	{
		NetworkRegistry.INSTANCE.registerGuiHandler("am2pg", instance);
	}
	
	@Override
	public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z)
	{
		ItemStack stack;
		
		// An id outside the enum's range throws ArrayIndexOutOfBoundsException here instead of
		// returning null.
		switch (GUI.values()[id])
		{
			case GRIMOIRE_SPELLS:

				stack = player.func_70694_bm();
				// If the held item is not a grimoire, no screen opens. The server makes the same
				// check, so neither side opens alone.
				if (stack == null || !(stack.func_77973_b() instanceof ItemGrimoire))
					return null;

				return new GuiGrimoireSpells(player.field_71071_by, stack, new GrimoireSpellData(stack.field_77990_d));

			case GRIMOIRE_RECIPES:

				stack = player.func_70694_bm();
				if (stack == null || !(stack.func_77973_b() instanceof ItemGrimoire))
					return null;

				return new GuiGrimoireRecipes(player.field_71071_by, stack, new GrimoireRecipeData(player, stack.field_77990_d));

			case XYLOPHONE:

				return new GuiXylophone();

			case RECURSION_RING:

				stack = player.func_70694_bm();
				// A failed check breaks to the shared null return at the end.
				if (stack == null || !(stack.func_77973_b() instanceof ItemBaublesRecursionRing))
					break;

				return new GuiRecursionRing(player.field_71071_by, new InventoryRecursionRing(player, stack));
		}
		
		return null;
	}

	@Override
	public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z)
	{
		ItemStack stack;

		// XYLOPHONE has no case here, so the server gives null and no container exists for that
		// screen.
		switch (GUI.values()[id])
		{
			case GRIMOIRE_SPELLS:

				stack = player.func_70694_bm();
				if (stack == null || !(stack.func_77973_b() instanceof ItemGrimoire))
					return null;

				return new ContainerGrimoireSpells(player.field_71071_by, stack, new GrimoireSpellData(stack.field_77990_d));

			case GRIMOIRE_RECIPES:

				stack = player.func_70694_bm();
				if (stack == null || !(stack.func_77973_b() instanceof ItemGrimoire))
					return null;

				return new ContainerGrimoireRecipes(player.field_71071_by, stack, new GrimoireRecipeData(player, stack.field_77990_d));

			case RECURSION_RING:

				stack = player.func_70694_bm();
				if (stack == null || !(stack.func_77973_b() instanceof ItemBaublesRecursionRing))
					break;

				return new ContainerRecursionRing(player.field_71071_by, new InventoryRecursionRing(player, stack));
		}
		
		return null;
	}
}
