// Stand-in helper (not in Minecraft): where the stand-in entities and worlds hand their Forge events to the event bus.
package net.minecraft.entity;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

public final class EntityHooks {
	private EntityHooks() {
	}

	public static void constructing(Entity entity) {
		MinecraftForge.EVENT_BUS.post(new EntityEvent.EntityConstructing(entity));
	}

	public static void enteringChunk(Entity entity, int newX, int newZ, int oldX, int oldZ) {
		MinecraftForge.EVENT_BUS.post(new EntityEvent.EnteringChunk(entity, newX, newZ, oldX, oldZ));
	}

	public static boolean itemPickup(EntityPlayer player, EntityItem item) {
		EntityItemPickupEvent e = new EntityItemPickupEvent(player, item);
		// A DENY result refuses pickup here, whereas Forge treats DENY like the default and only
		// lets ALLOW skip the inventory check.
		return MinecraftForge.EVENT_BUS.post(e) || e.getResult() == Event.Result.DENY;
	}

	public static boolean livingUpdate(EntityLivingBase entity) {
		return MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(entity));
	}

	public static float livingHurt(EntityLivingBase entity, DamageSource source, float amount) {
		LivingHurtEvent e = new LivingHurtEvent(entity, source, amount);
		return MinecraftForge.EVENT_BUS.post(e) ? 0.0F : e.ammount;
	}

	public static boolean livingDeath(EntityLivingBase entity, DamageSource source) {
		return MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(entity, source));
	}
}
