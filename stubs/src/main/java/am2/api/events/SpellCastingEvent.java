// Stand-in for Ars Magica 2's SpellCastingEvent: posted around a cast; Pre can be canceled.
package am2.api.events;

import am2.api.spell.ItemSpellBase;
import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class SpellCastingEvent extends Event {
	public final ItemStack stack;
	public final EntityLivingBase caster;
	public final float manaCost;
	public final float burnout;

	public SpellCastingEvent(ItemStack stack, ItemSpellBase affectedItem, EntityLivingBase caster, float manaCost, float burnout, boolean isChanneled) {
		this.stack = stack;
		this.caster = caster;
		this.manaCost = manaCost;
		this.burnout = burnout;
	}

	@Cancelable
	public static class Pre extends SpellCastingEvent {
		public Pre(ItemStack stack, ItemSpellBase affectedItem, EntityLivingBase caster, float manaCost, float burnout, boolean isChanneled) {
			super(stack, affectedItem, caster, manaCost, burnout, isChanneled);
		}
	}
}
