/*
 * Note item whose stacks are tinted by a color computed from their value, and whose dropped form
 * is swapped, through Forge's custom-entity hook, for an EntityItemNote placed at the source
 * entity.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.entities.EntityItemNote;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class ItemNote
	extends ItemBase
{
	public ItemNote()
	{
		super("note", 1, null);
		this.func_77627_a(true);
	}

	@Override
	public Entity createEntity(World world, Entity location, ItemStack itemstack)
	{
		EntityItem entity = new EntityItemNote(world, location.field_70165_t, location.field_70163_u, location.field_70161_v, itemstack);
		entity.field_70159_w = location.field_70159_w;
		entity.field_70181_x = location.field_70181_x;
		entity.field_70179_y = location.field_70179_y;
		return entity;
	}

	@Override
	public boolean hasCustomEntity(ItemStack stack)
	{
		return true;
	}

	@Override
	public int func_82790_a(ItemStack stack, int pass)
	{
		return ItemNote.getNoteColor(stack.func_77960_j());
	}

	public static int getNoteColor(int meta)
	{
		// Values repeat every 25, so 0 and 25 give the same color. Worked example: meta 0 gives
		// channels 89, 232 and 0 (the last is clamped up from -54), packed as 0x59E800.
		float note = (meta % 25) / 24.0F;
		int color = 0;
		for (int i = 0; i < 3; i ++) {
			color += Math.max(0, Math.min(255, (int)((MathHelper.func_76126_a((note + i / 3.0F) * 3.1415927F * 2.0F) * 0.65F + 0.35F) * 255.0F)));
			// Each pass shifts the sum left one byte, so the first channel ends up highest; the
			// final right shift drops the extra byte.
			color <<= 8;
		}
		return color >> 8;
	}
}
