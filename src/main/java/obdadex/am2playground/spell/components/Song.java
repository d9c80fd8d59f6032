/*
 * Spell component that answers both a block hit and an entity hit by spawning an EntitySpellNote
 * made from the world, the caster and the spell stack. The block path places the note at the
 * impact point. The entity path places it at the target's field_70165_t, field_70163_u and
 * field_70161_v, and both paths go through soundFromSpell. Each apply method reports success even
 * when world.field_72995_K is set, and in that case nothing is spawned.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.entities.EntitySpellNote;

import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Song extends AbstractComponent {

	public Song(int id) {
		super("Song", id, 10, -20, .01f, EnumSet.of(Affinity.AIR), new Object[] {
			Blocks.field_150323_B,
			new ItemStack(ItemsCommonProxy.essence, 1, 2)
		});
	}

	@Override
	public boolean applyEffectBlock(ItemStack spell, World world, int blockx, int blocky, int blockz, int side,
			double impactX, double impactY, double impactZ, EntityLivingBase caster) {
		if (world.field_72995_K) return true;

		soundFromSpell(spell, world, caster, impactX, impactY, impactZ);
		return true;
	}

	@Override
	public boolean applyEffectEntity(ItemStack spell, World world, EntityLivingBase caster, Entity target) {
		if (world.field_72995_K) return true;

		soundFromSpell(spell, world, caster, target.field_70165_t, target.field_70163_u, target.field_70161_v);
		return true;
	}

	private void soundFromSpell(ItemStack spell, World world, EntityLivingBase caster,
			double x, double y, double z) {
		EntitySpellNote note = new EntitySpellNote(world, caster, spell);
		note.func_70107_b(x, y, z);
		world.func_72838_d(note);
	}

	/**
	 * Left empty, so this component adds no particles of its own.
	 */
	public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {
		
	}

}
