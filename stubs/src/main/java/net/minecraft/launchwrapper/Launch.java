// Stand-in for launchwrapper's Launch with FML's start of a mod: the host's part, nothing more.
package net.minecraft.launchwrapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import am2.spell.SkillManager;
import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.FMLEventChannel;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.WorldServer;
import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchCategoryList;
import WayofTime.alchemicalWizardry.api.bindingRegistry.BindingRegistry;
import WayofTime.alchemicalWizardry.api.summoningRegistry.SummoningRegistry;

public class Launch {
	/** The mods of a default run besides Ars Magica 2, with the versions the stand-ins report. */
	public static final String[][] INTEGRATIONS = { { "Baubles", "1.0.1.10" }, { "TravellersGear", "1.16.6" }, { "Thaumcraft", "4.2.3.5" },
			{ "ForbiddenMagic", "0.575" }, { "ThaumicTinkerer", "2.5" }, { "AWWayofTime", "v1.3.3-17" }, { "Botania", "r1.8-249" },
			{ "Avaritia", "1.13" }, { "aether_legacy", "1.1.2.2" }, { "TConstruct", "1.8.8" }, { "BiblioCraft", "1.11.7" },
			{ "lotr", "35.3" }, { "gtnhtcwands", "1.2.8" } };

	public static Object mod;
	public static WorldServer world;
	public static EntityPlayerMP player;

	/**
	 * Runs the mod in this program and prints what it registered, whereas launchwrapper's own main
	 * builds its class loader, runs tweakers and then starts the game's main class.
	 */
	public static void main(String[] args) throws Exception {
		start(args);
		printRegistrations();
	}

	/**
	 * Loads the mod as FML does. Arguments: "arsmagica2=VERSION" sets AM2's version, "-MODID" leaves a
	 * mod out, "+MODID" or "+MODID=VERSION" adds one.
	 */
	public static Object start(String... args) throws Exception {
		Map<String, String> mods = new LinkedHashMap<>();
		mods.put("arsmagica2", "1.6.7");
		for (String[] m : INTEGRATIONS)
			mods.put(m[0], m[1]);
		for (String a : args) {
			String[] kv = a.substring(a.startsWith("-") || a.startsWith("+") ? 1 : 0).split("=", 2);
			if (a.startsWith("-")) mods.remove(kv[0]);
			else if (!a.isEmpty()) mods.put(kv[0], kv.length > 1 ? kv[1] : "1.0");
		}
		Loader.instance().clearMods();
		for (Map.Entry<String, String> m : mods.entrySet())
			Loader.instance().addMod(m.getKey(), m.getValue());

		Class<?> modClass = findModClass();
		mod = modClass.getConstructor().newInstance();
		for (Field f : modClass.getDeclaredFields()) {
			if (f.isAnnotationPresent(Mod.Instance.class)) f.set(null, mod);
			// Single player: the client proxy, with the integrated server in the same program.
			if (f.isAnnotationPresent(SidedProxy.class)) f.set(null, Class.forName(f.getAnnotation(SidedProxy.class).clientSide()).getConstructor().newInstance());
		}
		// The game folder is the working folder, as for Minecraft; its config folder is shared with the other mods.
		File config = new File("config");
		config.mkdirs();
		// Only these three life-cycle events are sent here, while FML also sends construction,
		// load-complete and server events.
		call(modClass, new FMLPreInitializationEvent(config));
		call(modClass, new FMLInitializationEvent());
		call(modClass, new FMLPostInitializationEvent());

		world = new WorldServer(0);
		player = new EntityPlayerMP(world, "Player");
		player.func_70107_b(0.5, 64, 0.5);
		world.func_72838_d(player);
		FMLEventChannel.sendingPlayer = player;
		Minecraft mc = Minecraft.func_71410_x();
		mc.field_71441_e = new WorldClient(0);
		mc.field_71439_g = new EntityClientPlayerMP(mc.field_71441_e, "Player");
		mc.field_71439_g.func_70107_b(0.5, 64, 0.5);
		mc.field_71441_e.func_72838_d(mc.field_71439_g);
		mc.field_71442_b.serverPlayer = player;
		return mod;
	}

	private static void call(Class<?> modClass, Object event) throws Exception {
		for (Method m : modClass.getMethods())
			if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0] == event.getClass())
				m.invoke(mod, event);
	}

	/** Finds the class annotated with @Mod in the folders and jars of the class path, as FML's scan does. */
	private static Class<?> findModClass() throws IOException, ClassNotFoundException {
		byte[] marker = "Lcpw/mods/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			Path path = Paths.get(entry);
			List<String> names = new ArrayList<>();
			if (Files.isDirectory(path)) {
				try (Stream<Path> files = Files.walk(path)) {
					for (Path p : (Iterable<Path>) files::iterator)
						if (p.toString().endsWith(".class") && contains(Files.readAllBytes(p), marker))
							names.add(path.relativize(p).toString());
				}
			} else if (entry.endsWith(".jar") && !entry.contains(".m2")) {
				try (JarFile jar = new JarFile(entry)) {
					for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
						JarEntry je = e.nextElement();
						if (je.getName().endsWith(".class")) try (InputStream in = jar.getInputStream(je)) {
							if (contains(in.readAllBytes(), marker)) names.add(je.getName());
						}
					}
				}
			}
			for (String n : names) {
				Class<?> c = Class.forName(n.replace(File.separatorChar, '/').replace('/', '.').replaceAll("\\.class$", ""), false, Launch.class.getClassLoader());
				// Returns the first annotated class found, where FML loads every mod it finds.
				if (c.isAnnotationPresent(Mod.class)) return c;
			}
		}
		throw new ClassNotFoundException("no @Mod class on the class path");
	}

	private static boolean contains(byte[] data, byte[] marker) {
		outer: for (int i = 0; i <= data.length - marker.length; i++) {
			for (int j = 0; j < marker.length; j++)
				if (data[i + j] != marker[j]) continue outer;
			return true;
		}
		return false;
	}

	public static void printRegistrations() {
		System.out.println("Mods: " + Loader.instance().getIndexedModList().keySet());
		list("Items", Item.registeredItems().keySet());
		list("Blocks", Block.registeredBlocks().keySet());
		List<String> entities = new ArrayList<>();
		for (EntityRegistry.EntityRegistration r : EntityRegistry.registrations)
			entities.add(r.entityName() + " #" + r.id());
		list("Entities", entities);
		List<String> parts = new ArrayList<>();
		SkillManager sm = SkillManager.instance;
		for (List<Integer> ids : List.of(sm.getAllShapes(), sm.getAllComponents(), sm.getAllModifiers(), sm.getAllTalents()))
			for (int id : ids)
				parts.add(sm.getSkillName(sm.getSkill(id)) + " #" + id);
		list("Spell parts and talents (shifted ids)", parts);
		Map<String, Integer> recipes = new LinkedHashMap<>();
		for (IRecipe r : CraftingManager.func_77594_a().func_77592_b())
			recipes.merge(r.getClass().getSimpleName(), 1, Integer::sum);
		System.out.println("Workbench recipes: " + recipes);
		System.out.println("Furnace recipes: " + FurnaceRecipes.func_77602_a().func_77599_b().size());
		System.out.println("Thaumcraft recipes: " + ThaumcraftApi.getCraftingRecipes().size());
		for (Map.Entry<String, ResearchCategoryList> c : ResearchCategories.researchCategories.entrySet())
			list("Research in " + c.getKey(), c.getValue().research.keySet());
		System.out.println("Blood Magic: " + BindingRegistry.bindingRecipes.size() + " binding recipes, " + SummoningRegistry.summoningList.size() + " summons");
		System.out.println("GUI handlers: " + NetworkRegistry.INSTANCE.guiHandlers);
		System.out.println("Network channels: " + NetworkRegistry.INSTANCE.channels.keySet());
		List<String> keys = new ArrayList<>();
		for (KeyBinding k : ClientRegistry.keyBindings)
			keys.add(k.func_151464_g());
		list("Key bindings", keys);
	}

	private static void list(String what, java.util.Collection<String> names) {
		System.out.println(what + " (" + names.size() + "): " + String.join(", ", names));
	}
}
