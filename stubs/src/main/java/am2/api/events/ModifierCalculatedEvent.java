// Stand-in for Ars Magica 2's ModifierCalculatedEvent: posted after a spell attribute is computed; listeners may change the value.
package am2.api.events;

import am2.api.spell.enums.SpellModifiers;
import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class ModifierCalculatedEvent extends Event {
	public final ItemStack spell;
	public final EntityLivingBase caster;
	public final SpellModifiers attribute;
	public double modifiedValue;
	public final OperationType operation;

	public ModifierCalculatedEvent(ItemStack spell, EntityLivingBase caster, SpellModifiers attribute, double initialValue, double modifiedValue, OperationType operation) {
		this.spell = spell;
		this.caster = caster;
		this.attribute = attribute;
		this.modifiedValue = modifiedValue;
		this.operation = operation;
	}

	public enum OperationType {
		ADD,
		MULTIPLY
	}
}
