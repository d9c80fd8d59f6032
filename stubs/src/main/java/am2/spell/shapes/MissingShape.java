// Stand-in for Ars Magica 2's MissingShape: the placeholder shape of a stage that has none (id -1); casting it does nothing.
package am2.spell.shapes;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellCastResult;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class MissingShape implements ISpellShape {
	@Override public int getID() { return -1; }
	@Override public Object[] getRecipeItems() { return null; }
	@Override public boolean isChanneled() { return false; }
	@Override public float manaCostMultiplier(ItemStack spellStack) { return 0; }
	@Override public boolean isTerminusShape() { return false; }
	@Override public boolean isPrincipumShape() { return false; }
	@Override public String getSoundForAffinity(Affinity affinity, ItemStack stack, World world) { return ""; }

	@Override
	public SpellCastResult beginStackStage(ItemSpellBase item, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double x, double y, double z, int side, boolean offhand, int spellSlot) {
		return SpellCastResult.MALFORMED_SPELL_STACK;
	}
}
