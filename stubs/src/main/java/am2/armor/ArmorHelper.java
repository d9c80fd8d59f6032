// Stand-in for Ars Magica 2's ArmorHelper: armor imbuements kept in the stack's NBT (AMArmorProperties/armorEffects, ids joined by '|').
package am2.armor;

import java.util.ArrayList;
import java.util.List;

import am2.api.items.armor.IArmorImbuement;
import am2.armor.infusions.ImbuementRegistry;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ArmorHelper {
	public static final String PROPERTIES = "AMArmorProperties";
	public static final String EFFECTS = "armorEffects";

	private static String[] ids(ItemStack stack) {
		if (stack == null || !stack.func_77942_o() || !stack.func_77978_p().func_74764_b(PROPERTIES)) return new String[0];
		String list = stack.func_77978_p().func_74775_l(PROPERTIES).func_74779_i(EFFECTS);
		return list.isEmpty() ? new String[0] : list.split("\\|");
	}

	public static IArmorImbuement[] getInfusionsOnArmor(ItemStack stack) {
		List<IArmorImbuement> l = new ArrayList<>();
		for (String id : ids(stack)) {
			IArmorImbuement i = ImbuementRegistry.instance.getImbuementByID(id);
			if (i != null) l.add(i);
		}
		return l.toArray(new IArmorImbuement[0]);
	}

	public static boolean isInfusionPreset(ItemStack stack, String id) {
		for (String s : ids(stack)) if (s.equals(id)) return true;
		return false;
	}

	// Adds the imbuement; unless forced, an id already on the stack is not added twice.
	public static void imbueArmor(ItemStack stack, String id, boolean force) {
		if (stack == null || id == null) return;
		if (!force && isInfusionPreset(stack, id)) return;
		if (stack.func_77978_p() == null) stack.func_77982_d(new NBTTagCompound());
		NBTTagCompound props = stack.func_77978_p().func_74775_l(PROPERTIES);
		String list = props.func_74779_i(EFFECTS);
		props.func_74778_a(EFFECTS, list.isEmpty() ? id : list + "|" + id);
		stack.func_77978_p().func_74782_a(PROPERTIES, props);
	}

	public static int getArmorLevel(ItemStack stack) {
		return ids(stack).length;
	}
}
