// Stand-in for Ars Magica 2's stock spell components: a named effect on the target entity (damage, heal, drain, dispel, buff, mark, ...).
package am2.spell.components;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Random;

import am2.api.ArsMagicaApi;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.buffs.BuffList;
import am2.damage.DamageSources;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

public class BasicComponent implements ISpellComponent {
	public enum Effect { NONE, DAMAGE, HEAL, LIFE_DRAIN, LIFE_TAP, MANA_DRAIN, DISPEL, BUFF, MARK, DIMENSION }

	private final int id;
	private final Effect effect;
	private final DamageSources.DamageSourceTypes damageType;
	private final float amount;
	private final int potionID;
	private final float manaCost;
	private final EnumSet<Affinity> affinities;
	private final Object[] recipe;

	public BasicComponent(int id, Effect effect, DamageSources.DamageSourceTypes damageType, float amount, int potionID, float manaCost, EnumSet<Affinity> affinities, Object... recipe) {
		this.id = id;
		this.effect = effect;
		this.damageType = damageType;
		this.amount = amount;
		this.potionID = potionID;
		this.manaCost = manaCost;
		this.affinities = affinities;
		this.recipe = recipe;
	}

	@Override public int getID() { return id; }
	@Override public Object[] getRecipeItems() { return recipe; }
	@Override public float manaCost(EntityLivingBase caster) { return manaCost; }
	@Override public float burnout(EntityLivingBase caster) { return ArsMagicaApi.getBurnoutFromMana(manaCost(caster)); }
	@Override public ItemStack[] reagents(EntityLivingBase caster) { return null; }
	/**
	 * This stub draws no particles for any component, while Ars Magica 2's components spawn their
	 * own visual particles here.
	 */
	@Override public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target, Random rand, int colorModifier) {}
	@Override public EnumSet<Affinity> getAffinity() { return affinities; }
	@Override public float getAffinityShift(Affinity affinity) { return 0.01f; }

	@Override
	public boolean applyEffectBlock(ItemStack stack, World world, int blockx, int blocky, int blockz, int blockFace, double impactX, double impactY, double impactZ, EntityLivingBase caster) {
		// Every component fails on a block hit in this stub, whereas Ars Magica 2's components
		// that work on blocks, such as BanishRain, act on the block that was hit.
		return false;
	}

	@Override
	public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target) {
		if (!(target instanceof EntityLivingBase)) return false;
		EntityLivingBase living = (EntityLivingBase) target;
		switch (effect) {
			case DAMAGE: {
				float dmg = (float) SpellUtils.instance.getModifiedDouble_Add(amount, stack, caster, target, world, 0, SpellModifiers.DAMAGE);
				return SpellHelper.instance.attackTargetSpecial(stack, target, DamageSources.causeDamage(damageType, caster), SpellUtils.instance.modifyDamage(caster, dmg));
			}
			case LIFE_DRAIN: {
				float dmg = (float) SpellUtils.instance.getModifiedDouble_Add(amount, stack, caster, target, world, 0, SpellModifiers.DAMAGE);
				boolean hit = SpellHelper.instance.attackTargetSpecial(stack, target, DamageSources.causeDamage(damageType, caster), SpellUtils.instance.modifyDamage(caster, dmg));
				if (hit && caster != null) caster.func_70691_i(dmg);
				return hit;
			}
			case HEAL: {
				if (living.func_110143_aJ() >= living.func_110138_aP()) return false;
				living.func_70691_i((float) SpellUtils.instance.getModifiedDouble_Add(amount, stack, caster, target, world, 0, SpellModifiers.HEALING));
				return true;
			}
			case LIFE_TAP: {
				if (living.func_110143_aJ() <= amount) return false;
				living.func_70097_a(net.minecraft.util.DamageSource.field_76376_m, amount);
				ExtendedProperties p = ExtendedProperties.For(living);
				p.setCurrentMana(p.getCurrentMana() + amount * 10);
				return true;
			}
			case MANA_DRAIN: {
				ExtendedProperties t = ExtendedProperties.For(living);
				float drained = Math.min(t.getCurrentMana(), (float) SpellUtils.instance.getModifiedDouble_Add(amount, stack, caster, target, world, 0, SpellModifiers.BUFF_POWER));
				if (drained <= 0) return false;
				t.setCurrentMana(t.getCurrentMana() - drained);
				if (caster != null) {
					ExtendedProperties c = ExtendedProperties.For(caster);
					c.setCurrentMana(c.getCurrentMana() + drained);
				}
				return true;
			}
			case DISPEL: {
				ArrayList<Integer> ids = new ArrayList<>();
				for (Object o : living.func_70651_bq()) {
					int pid = ((PotionEffect) o).func_76456_a();
					if (!BuffList.instance.isDispelBlacklisted(pid)) ids.add(pid);
				}
				for (int pid : ids) living.func_82170_o(pid);
				return !ids.isEmpty();
			}
			case BUFF: {
				int duration = SpellUtils.instance.getModifiedInt_Mul((int) amount, stack, caster, target, world, 0, SpellModifiers.DURATION);
				int magnitude = 1 + SpellUtils.instance.countModifiers(SpellModifiers.BUFF_POWER, stack, 0);
				living.func_70690_d(BuffList.buffEffectFromPotionID(potionID, duration, magnitude));
				return true;
			}
			case MARK: {
				ExtendedProperties p = ExtendedProperties.For(caster == null ? living : caster);
				p.setMarkLocation(living.field_70165_t, living.field_70163_u, living.field_70161_v, world.field_73011_w == null ? 0 : world.field_73011_w.field_76574_g);
				return true;
			}
			case DIMENSION: {
				if (living.func_82165_m(BuffList.astralDistortion.field_76415_H)) return false;
				am2.AMCore.proxy.addDeferredDimensionTransfer(living, (int) amount);
				return true;
			}
			default:
				return false;
		}
	}
}
