// Stand-in for Minecraft 1.7.10's EntityList: only what the mod calls.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import WayofTime.alchemicalWizardry.common.demonVillage.demonHoard.demon.*;
import WayofTime.alchemicalWizardry.common.entity.mob.*;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.world.World;

public class EntityList {
	public static Map<String, Class<? extends Entity>> field_75625_b = new HashMap<String, Class<? extends Entity>>();
	public static Map<Class<? extends Entity>, String> field_75626_c = new HashMap<Class<? extends Entity>, String>();
	public static Map<Integer, Class<? extends Entity>> field_75623_d = new HashMap<Integer, Class<? extends Entity>>();
	public static Map<Class<? extends Entity>, Integer> field_75624_e = new HashMap<Class<? extends Entity>, Integer>();

	public static void func_75618_a(Class<? extends Entity> clazz, String name, int id) {
		if (field_75625_b.containsKey(name)) throw new IllegalArgumentException("ID is already registered: " + name);
		field_75625_b.put(name, clazz);
		field_75626_c.put(clazz, name);
		field_75623_d.put(id, clazz);
		field_75624_e.put(clazz, id);
	}

	public static Entity func_75620_a(String name, World world) {
		Class<? extends Entity> clazz = field_75625_b.get(name);
		if (clazz == null) return null;
		try {
			return clazz.getConstructor(World.class).newInstance(world);
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String func_75621_b(Entity entity) {
		return field_75626_c.get(entity.getClass());
	}

	static {
		// Registers only these vanilla entities, while Minecraft registers every one, so other
		// vanilla names give null from these lookups.
		func_75618_a(EntityItem.class, "Item", 1);
		func_75618_a(EntityPig.class, "Pig", 90);
		func_75618_a(EntitySheep.class, "Sheep", 91);
		func_75618_a(EntityWolf.class, "Wolf", 95);
		func_75618_a(EntityHorse.class, "EntityHorse", 100);
		// Other mods' entities the mod spawns by name, named "modid.name" as their mods' init registers them.
		modEntity("arsmagica2", am2.entities.EntityHellCow.class, "HellCow");
		for (Class<? extends Entity> c : List.of(EntityAirElemental.class, EntityFireElemental.class, EntityWaterElemental.class,
				EntityEarthElemental.class, EntityShadeElemental.class, EntityHolyElemental.class, EntityBileDemon.class, EntityBoulderFist.class,
				EntityFallenAngel.class, EntityIceDemon.class, EntityLowerGuardian.class, EntityShade.class, EntitySmallEarthGolem.class,
				EntityWingedFireDemon.class, EntityMinorDemonGruntFire.class, EntityMinorDemonGruntIce.class, EntityMinorDemonGruntWind.class,
				EntityMinorDemonGruntEarth.class, EntityMinorDemonGruntGuardianFire.class, EntityMinorDemonGruntGuardianIce.class,
				EntityMinorDemonGruntGuardianWind.class, EntityMinorDemonGruntGuardianEarth.class))
			modEntity("AWWayofTime", c, c.getSimpleName().substring("Entity".length()));
	}

	private static void modEntity(String modId, Class<? extends Entity> clazz, String name) {
		field_75625_b.put(modId + "." + name, clazz);
		field_75626_c.put(clazz, modId + "." + name);
	}
}
