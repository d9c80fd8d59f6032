// Stand-in for Ars Magica 2's SpellBase: the spell scroll item; releasing it casts the spell (channeled spells cast while held).
package am2.items;

import java.util.List;

import am2.api.spell.ItemSpellBase;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class SpellBase extends ItemSpellBase {
	public SpellBase() {
		func_77625_d(1);
	}

	@Override
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
		player.func_71008_a(stack, func_77626_a(stack));
		return stack;
	}

	@Override
	public int func_77626_a(ItemStack stack) {
		return 72000;
	}

	@Override
	public void onUsingTick(ItemStack stack, EntityPlayer player, int count) {
		if (SpellUtils.instance.spellIsChanneled(stack))
			SpellHelper.instance.applyStackStageOnUsing(stack, player, player, player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70170_p, true, true, func_77626_a(stack) - count);
	}

	@Override
	public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int count) {
		ItemStack spell = SpellUtils.instance.constructSpellStack(stack);
		if (spell == null || SpellUtils.instance.getShapeForStage(spell, 0).isChanneled()) return;
		SpellHelper.instance.applyStackStage(spell, player, null, player.field_70165_t, player.field_70163_u, player.field_70161_v, 0, world, true, true, 0);
	}

	@Override
	public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced) {
		if (stack.func_77942_o() && stack.func_77978_p().func_74764_b("suggestedName")) list.add(stack.func_77978_p().func_74779_i("suggestedName"));
	}
}
