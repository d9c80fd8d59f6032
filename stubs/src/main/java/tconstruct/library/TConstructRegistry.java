// Stand-in for Tinkers' Construct's TConstructRegistry: tool materials and bow/arrow stats, kept (part mappings and shard materials are not).
package tconstruct.library;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tconstruct.library.tools.ToolMaterial;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class TConstructRegistry
{
	public static class BowMaterial
	{
		public final float flightSpeedMax;

		BowMaterial(float flightSpeedMax)
		{
			this.flightSpeedMax = flightSpeedMax;
		}
	}

	public static class ArrowMaterial
	{
		public final float mass;

		ArrowMaterial(float mass)
		{
			this.mass = mass;
		}
	}

	public static final Map<Integer, ToolMaterial> toolMaterials = new HashMap<>();
	public static final List<Integer> defaultToolPartMaterials = new ArrayList<>();
	public static final Map<Integer, BowMaterial> bowMaterials = new HashMap<>();
	public static final Map<Integer, ArrowMaterial> arrowMaterials = new HashMap<>();

	public static void addtoolMaterial(int materialID, ToolMaterial material)
	{
		if (toolMaterials.containsKey(materialID))
			throw new IllegalArgumentException("[TCon API] Material ID " + materialID + " is already occupied by " + toolMaterials.get(materialID).materialName);
		toolMaterials.put(materialID, material);
	}

	public static ToolMaterial getMaterial(int materialID)
	{
		return toolMaterials.get(materialID);
	}

	public static void addDefaultToolPartMaterial(int materialID)
	{
		defaultToolPartMaterials.add(materialID);
	}

	/**
	 * This method does nothing in this stub, unlike Tinkers' Construct, which records the ID as a
	 * default shard material.
	 */
	public static void addDefaultShardMaterial(int materialID)
	{
	}

	public static void addBowMaterial(int materialID, int drawspeed, float maxSpeed)
	{
		bowMaterials.put(materialID, new BowMaterial(maxSpeed));
	}

	public static BowMaterial getBowMaterial(int materialID)
	{
		return bowMaterials.get(materialID);
	}

	public static void addArrowMaterial(int materialID, float mass, float breakChance)
	{
		arrowMaterials.put(materialID, new ArrowMaterial(mass));
	}

	public static ArrowMaterial getArrowMaterial(int materialID)
	{
		return arrowMaterials.get(materialID);
	}

	/**
	 * This method does nothing in this stub, so no mapping is kept, unlike Tinkers' Construct,
	 * which stores the output for the pattern, damage and material.
	 */
	public static void addPartMapping(Item woodPattern, int patternMeta, int materialID, ItemStack output)
	{
	}
}
