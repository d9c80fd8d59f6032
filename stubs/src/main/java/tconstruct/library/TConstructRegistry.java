// Stand-in for Tinkers' Construct's TConstructRegistry: tool materials, part mappings and bow/arrow stats, kept.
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
		public final int drawspeed;
		public final float flightSpeedMax;

		BowMaterial(int drawspeed, float flightSpeedMax)
		{
			this.drawspeed = drawspeed;
			this.flightSpeedMax = flightSpeedMax;
		}
	}

	public static class ArrowMaterial
	{
		public final float mass;
		public final float breakChance;

		ArrowMaterial(float mass, float breakChance)
		{
			this.mass = mass;
			this.breakChance = breakChance;
		}
	}

	public static final Map<Integer, ToolMaterial> toolMaterials = new HashMap<>();
	public static final Map<String, ToolMaterial> toolMaterialStrings = new HashMap<>();
	public static final List<Integer> defaultToolPartMaterials = new ArrayList<>();
	public static final List<Integer> defaultShardMaterials = new ArrayList<>();
	public static final Map<Integer, BowMaterial> bowMaterials = new HashMap<>();
	public static final Map<Integer, ArrowMaterial> arrowMaterials = new HashMap<>();
	public static final Map<List<Object>, ItemStack> patternPartMapping = new HashMap<>();

	public static void addtoolMaterial(int materialID, ToolMaterial material)
	{
		if (toolMaterials.containsKey(materialID))
			throw new IllegalArgumentException("[TCon API] Material ID " + materialID + " is already occupied by " + toolMaterials.get(materialID).materialName);
		toolMaterials.put(materialID, material);
		toolMaterialStrings.put(material.materialName, material);
	}

	public static ToolMaterial getMaterial(int materialID)
	{
		return toolMaterials.get(materialID);
	}

	public static ToolMaterial getMaterial(String name)
	{
		return toolMaterialStrings.get(name);
	}

	public static void addDefaultToolPartMaterial(int materialID)
	{
		defaultToolPartMaterials.add(materialID);
	}

	public static void addDefaultShardMaterial(int materialID)
	{
		defaultShardMaterials.add(materialID);
	}

	public static void addBowMaterial(int materialID, int drawspeed, float maxSpeed)
	{
		bowMaterials.put(materialID, new BowMaterial(drawspeed, maxSpeed));
	}

	public static BowMaterial getBowMaterial(int materialID)
	{
		return bowMaterials.get(materialID);
	}

	public static void addArrowMaterial(int materialID, float mass, float breakChance)
	{
		arrowMaterials.put(materialID, new ArrowMaterial(mass, breakChance));
	}

	public static ArrowMaterial getArrowMaterial(int materialID)
	{
		return arrowMaterials.get(materialID);
	}

	public static void addPartMapping(Item woodPattern, int patternMeta, int materialID, ItemStack output)
	{
		patternPartMapping.put(List.of(woodPattern, patternMeta, materialID), output);
	}

	public static ItemStack getPartMapping(Item pattern, int patternMeta, int materialID)
	{
		ItemStack stack = patternPartMapping.get(List.of(pattern, patternMeta, materialID));
		return stack == null ? null : stack.func_77946_l();
	}
}
