// Stand-in for Ars Magica 2's ISpellShape: only what the mod calls or implements.
package am2.api.spell.component.interfaces;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellCastResult;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public interface ISpellShape extends ISpellPart {
	SpellCastResult beginStackStage(ItemSpellBase item, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double x, double y, double z, int side, boolean offhand, int spellSlot);

	boolean isChanneled();

	float manaCostMultiplier(ItemStack spellStack);

	boolean isTerminusShape();

	boolean isPrincipumShape();

	String getSoundForAffinity(Affinity affinity, ItemStack stack, World world);
}
