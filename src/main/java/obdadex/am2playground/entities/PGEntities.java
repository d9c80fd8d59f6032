/*
 * Registers the mod's entities with FML and, on the client, binds a renderer to each. init hands
 * out network ids from a shared counter in call order, so the portal demon, registered only when
 * Blood Magic is loaded, comes last and does not shift the other ids. initClient mirrors init
 * under the same condition.
 */
package obdadex.am2playground.entities;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.entities.renderers.RenderPortalDemon;
import obdadex.am2playground.entities.renderers.RenderSpellMissile;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public final class PGEntities {

	/**
	 * Next mod entity id, taken and incremented once per registration.
	 */
	private static int nextID = 0;
	
	private PGEntities(){}
	
	public static void init() {
		register(EntitySpellMissile.class, "SpellMissile");
		register(EntityDummySpellEffect.class, "DummySpellEffect");
		register(EntitySpellNote.class, "SpellNote");
		if(Compat.bloodmagicLoaded)
			register(EntityPortalDemon.class, "PortalDemon");
	}
	
	@SideOnly(Side.CLIENT)
	public static void initClient() {
		registerClient(EntitySpellMissile.class, new RenderSpellMissile());
		// The spell effect and spell note entities get renderers that draw nothing and give no
		// texture.
		registerClient(EntityDummySpellEffect.class, new Render() {
			@Override public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {}
			@Override protected ResourceLocation func_110775_a(Entity entity) {return null;}
		});
		registerClient(EntitySpellNote.class, new Render() {
			@Override public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {}
			@Override protected ResourceLocation func_110775_a(Entity entity) {return null;}
		});
		if(Compat.bloodmagicLoaded)
			registerClient(EntityPortalDemon.class, new RenderPortalDemon());
	}

	public static void register(Class<? extends Entity> entityClass, String name) {
		// Defaults are a tracking range of 64, an update every 2 ticks and velocity updates sent.
		register(entityClass, name, 64, 2, true);
	}

	public static void register(Class<? extends Entity> entityClass, String name, int updateRange, int updateFreq,
			boolean sendsVelInfo) {
		EntityRegistry.registerModEntity(entityClass, name, nextID++, AM2PG.instance, updateRange, updateFreq, sendsVelInfo);
	}

	@SideOnly(Side.CLIENT)
	public static void registerClient(Class<? extends Entity> entityClass, Render render) {
		RenderingRegistry.registerEntityRenderingHandler(entityClass, render);
	}

}
