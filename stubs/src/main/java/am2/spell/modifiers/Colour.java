// Stand-in for Ars Magica 2's Colour modifier: the colour comes from its metadata (the dye's damage value in byte 0).
package am2.spell.modifiers;

import java.util.EnumSet;

import am2.api.spell.enums.SpellModifiers;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Colour extends BasicModifier {
	public static final int[] DYE_COLORS = {0x1e1b1b, 0xb3312c, 0x3b511a, 0x51301a, 0x253192, 0x7b2fbe, 0x287697, 0xababab, 0x434343, 0xd88198, 0x41cd34, 0xdecf2a, 0x6689d3, 0xc354cd, 0xeb8844, 0xf0f0f0};

	public Colour() {
		super(13, EnumSet.of(SpellModifiers.COLOR), 0, 1);
	}

	@Override
	public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
		if (type != SpellModifiers.COLOR) return 1.0f;
		int dye = metadata != null && metadata.length > 0 ? metadata[0] & 15 : 15;
		return DYE_COLORS[dye];
	}

	@Override
	public byte[] getModifierMetadata(ItemStack[] matchedRecipe) {
		if (matchedRecipe != null) for (ItemStack s : matchedRecipe)
			if (s != null) return new byte[]{(byte) s.func_77960_j()};
		return new byte[]{15};
	}
}
