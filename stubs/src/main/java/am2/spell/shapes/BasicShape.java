// Stand-in for Ars Magica 2's stock spell shapes: applies the stage to its targets (self, touched entity, entities around, or the block hit) and then runs the next stage.
package am2.spell.shapes;

import java.util.List;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellCastResult;
import am2.api.spell.enums.SpellModifiers;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class BasicShape implements ISpellShape {
	public enum Kind { SELF, TARGET, AREA, CHAIN }

	private final int id;
	private final Kind kind;
	private final float manaCostMultiplier;
	private final boolean channeled, terminus, principum;
	private final Object[] recipe;

	public BasicShape(int id, Kind kind, float manaCostMultiplier, boolean channeled, boolean terminus, boolean principum, Object... recipe) {
		this.id = id;
		this.kind = kind;
		this.manaCostMultiplier = manaCostMultiplier;
		this.channeled = channeled;
		this.terminus = terminus;
		this.principum = principum;
		this.recipe = recipe;
	}

	@Override public int getID() { return id; }
	@Override public Object[] getRecipeItems() { return recipe; }
	@Override public boolean isChanneled() { return channeled; }
	@Override public float manaCostMultiplier(ItemStack spellStack) { return manaCostMultiplier; }
	@Override public boolean isTerminusShape() { return terminus; }
	@Override public boolean isPrincipumShape() { return principum; }
	/**
	 * Every affinity gets an empty sound name in this stub, while Ars Magica 2's shapes return a
	 * cast sound name here.
	 */
	@Override public String getSoundForAffinity(Affinity affinity, ItemStack stack, World world) { return ""; }

	@Override
	public SpellCastResult beginStackStage(ItemSpellBase item, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double x, double y, double z, int side, boolean offhand, int spellSlot) {
		boolean any = false;
		switch (kind) {
			case SELF:
				any = apply(stack, caster, world, caster, offhand, spellSlot);
				break;
			case TARGET:
				if (target != null) any = apply(stack, caster, world, target, offhand, spellSlot);
				else if (SpellHelper.instance.applyStageToGround(stack, caster, world, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z), side, x, y, z, 0, offhand) == SpellCastResult.SUCCESS) any = true;
				break;
			case AREA:
			case CHAIN: {
				double r = SpellUtils.instance.getModifiedDouble_Add(kind == Kind.AREA ? 1 : 4, stack, caster, target, world, 0, SpellModifiers.RADIUS);
				List<?> list = world.func_72872_a(EntityLivingBase.class, AxisAlignedBB.func_72330_a(x - r, y - r, z - r, x + r, y + r, z + r));
				int max = kind == Kind.CHAIN ? 3 : Integer.MAX_VALUE;
				for (Object o : list) {
					if (max-- <= 0) break;
					if (o == caster && kind == Kind.CHAIN) { max++; continue; }
					any |= apply(stack, caster, world, (Entity) o, offhand, spellSlot);
				}
				break;
			}
		}
		return any ? SpellCastResult.SUCCESS : SpellCastResult.EFFECT_FAILED;
	}

	private boolean apply(ItemStack stack, EntityLivingBase caster, World world, Entity target, boolean offhand, int spellSlot) {
		SpellCastResult r = SpellHelper.instance.applyStageToEntity(stack, caster, world, target, 0, offhand);
		if (r != SpellCastResult.SUCCESS) return false;
		if (SpellUtils.instance.numStages(stack) > 1 && target instanceof EntityLivingBase)
			SpellHelper.instance.applyStackStage(SpellUtils.instance.popStackStage(stack), caster, (EntityLivingBase) target, target.field_70165_t, target.field_70163_u, target.field_70161_v, 0, world, false, offhand, spellSlot);
		return true;
	}
}
