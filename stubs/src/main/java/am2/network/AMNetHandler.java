// Stand-in for Ars Magica 2's AMNetHandler: packets to clients are encoded and kept in a list, not delivered.
package am2.network;

import java.util.ArrayList;
import java.util.List;

import am2.bosses.IArsMagicaBoss;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class AMNetHandler {
	public static final AMNetHandler INSTANCE = new AMNetHandler();

	public static final byte SPELL_APPLY_EFFECT = 9;
	public static final byte ENTITY_ACTION_UPDATE = 8;

	public final List<byte[]> sentPackets = new ArrayList<>();

	public void sendActionUpdateToAllAround(EntityLivingBase entity) {
		if (!(entity instanceof IArsMagicaBoss)) return;
		AMDataWriter w = new AMDataWriter();
		w.add(ENTITY_ACTION_UPDATE);
		w.add(entity.func_145782_y());
		w.add(((IArsMagicaBoss<?>) entity).getCurrentAction().ordinal());
		sentPackets.add(w.generate());
	}

	public void sendSpellApplyEffectToAllAround(EntityLivingBase caster, Entity target, double x, double y, double z, World world, ItemStack spell) {
		AMDataWriter w = new AMDataWriter();
		w.add(SPELL_APPLY_EFFECT);
		w.add(caster == null ? -1 : caster.func_145782_y());
		w.add(target == null ? -1 : target.func_145782_y());
		w.add(x);
		w.add(y);
		w.add(z);
		w.add(spell);
		sentPackets.add(w.generate());
	}
}
