// Stand-in for Thaumcraft 4's FocusUpgradeType: focus upgrades indexed by id in the types array.
package thaumcraft.api.wands;

import net.minecraft.util.ResourceLocation;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public class FocusUpgradeType
{
	public static FocusUpgradeType[] types = new FocusUpgradeType[0];

	public static FocusUpgradeType potency = new FocusUpgradeType(0, new ResourceLocation("thaumcraft", "textures/foci/potency.png"), "focus.upgrade.potency.name", "focus.upgrade.potency.text", new AspectList().add(Aspect.WEAPON, 1));
	public static FocusUpgradeType frugal = new FocusUpgradeType(1, new ResourceLocation("thaumcraft", "textures/foci/frugal.png"), "focus.upgrade.frugal.name", "focus.upgrade.frugal.text", new AspectList().add(Aspect.HUNGER, 1));

	public final short id;
	public final String name;

	// Takes slot id in types, growing the array when id is past its end.
	public FocusUpgradeType(int id, ResourceLocation icon, String name, String text, AspectList aspects)
	{
		this.id = (short) id;
		this.name = name;
		if (id >= types.length)
		{
			FocusUpgradeType[] grown = new FocusUpgradeType[id + 1];
			System.arraycopy(types, 0, grown, 0, types.length);
			types = grown;
		}
		types[id] = this;
	}
}
