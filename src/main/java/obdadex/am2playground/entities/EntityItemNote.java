/*
 * An item entity that plays a note sound when spawned and then lasts only 10 ticks. The stack's
 * metadata selects the instrument and pitch through Note. It cannot merge with other items or take
 * damage, and its pickup delay is set to Integer.MAX_VALUE.
 */
package obdadex.am2playground.entities;

import obdadex.am2playground.spell.modifiers.Note;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public class EntityItemNote extends EntityItem {

	public EntityItemNote(World w) {
		super(w);
		this.field_145804_b = Integer.MAX_VALUE;
		this.lifespan = 10;
	}

	public EntityItemNote(World w, double x, double y, double z, ItemStack stack) {
		super(w, x, y, z);
		this.field_145804_b = Integer.MAX_VALUE;
		this.lifespan = 10;
		if (stack != null) {
			func_92058_a(stack);
			int meta = stack.func_77960_j();
			// Volume is 2.75 plus up to 0.5, and pitch is Note.getPitch(meta) scaled by 0.95 to
			// 1.05. For example, a random draw of 0.5 gives volume 3.0.
			w.func_72908_a(x, y, z, Note.getInstrument(meta), 2.75F
					+ w.field_73012_v.nextFloat() * 0.5F,
					Note.getPitch(meta)
							* (0.95F + w.field_73012_v.nextFloat() * 0.1F));
		}

	}

	/**
	 * Always false, so merging with other items never happens.
	 */
	public boolean func_70289_a(EntityItem other) {
		return false;
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		return false;
	}
}
