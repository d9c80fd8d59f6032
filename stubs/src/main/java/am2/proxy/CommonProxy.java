// Stand-in for Ars Magica 2's CommonProxy: particle manager (no-op), player tracker, mana bar flash, deferred dimension transfers.
package am2.proxy;

import java.util.ArrayList;
import java.util.List;

import am2.PlayerTracker;
import am2.particles.ParticleManager;
import am2.utility.DimensionUtilities;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class CommonProxy {
	public ParticleManager particleManager = new ParticleManager();
	public PlayerTracker playerTracker = new PlayerTracker();
	public final List<DeferredTransfer> deferredDimensionTransfers = new ArrayList<>();

	public static class DeferredTransfer {
		public final EntityLivingBase entity;
		public final int dimension;

		public DeferredTransfer(EntityLivingBase entity, int dimension) {
			this.entity = entity;
			this.dimension = dimension;
		}
	}

	public void flashManaBar() {
	}

	/**
	 * AM2's common proxy returns null here and only its client proxy gives the local player, but
	 * this stub returns the client player whenever a Minecraft instance exists.
	 */
	public EntityPlayer getLocalPlayer() {
		Minecraft mc = Minecraft.func_71410_x();
		return mc == null ? null : mc.field_71439_g;
	}

	public void addDeferredDimensionTransfer(EntityLivingBase entity, int dimension) {
		deferredDimensionTransfers.add(new DeferredTransfer(entity, dimension));
	}

	public void runDeferredDimensionTransfers() {
		List<DeferredTransfer> todo = new ArrayList<>(deferredDimensionTransfers);
		deferredDimensionTransfers.clear();
		for (DeferredTransfer t : todo) DimensionUtilities.doDimensionTransfer(t.entity, t.dimension);
	}
}
