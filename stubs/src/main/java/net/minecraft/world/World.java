// Stand-in for Minecraft 1.7.10's World: only what the mod calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.command.IEntitySelector;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHooks;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

public class World {
	public final boolean field_72995_K;
	public Random field_73012_v = new Random();
	public final WorldProvider field_73011_w;
	public EnumDifficulty field_73013_u = EnumDifficulty.NORMAL;
	public List field_72996_f = new ArrayList();
	public List field_73010_i = new ArrayList();
	private final Map<Long, Block> blocks = new HashMap<Long, Block>();
	private final Map<Long, Integer> metadata = new HashMap<Long, Integer>();
	private final Map<Long, TileEntity> tileEntities = new HashMap<Long, TileEntity>();

	public World(int dimension, boolean isRemote) {
		this.field_72995_K = isRemote;
		this.field_73011_w = WorldProvider.func_76570_a(dimension);
		this.field_73011_w.func_76558_a(this);
	}

	private static long key(int x, int y, int z) {
		return ((long) x & 0x3FFFFFFL) << 38 | ((long) y & 0xFFFL) << 26 | ((long) z & 0x3FFFFFFL);
	}

	public Block func_147439_a(int x, int y, int z) {
		Block b = blocks.get(key(x, y, z));
		return b == null ? Blocks.field_150350_a : b;
	}

	public boolean func_147437_c(int x, int y, int z) {
		Block b = blocks.get(key(x, y, z));
		return b == null || b == Blocks.field_150350_a;
	}

	public int func_72805_g(int x, int y, int z) {
		Integer m = metadata.get(key(x, y, z));
		return m == null ? 0 : m;
	}

	/**
	 * Flags are ignored here, unlike Minecraft, where flag 1 notifies neighbouring blocks and flag
	 * 2 sends the change to clients; no block removal or placement callbacks run either.
	 */
	public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
		if (y < 0 || y >= 256) return false;
		long k = key(x, y, z);
		Block old = blocks.get(k);
		if (old != block) tileEntities.remove(k);
		if (block == null || block == Blocks.field_150350_a) {
			blocks.remove(k);
			metadata.remove(k);
		} else {
			blocks.put(k, block);
			metadata.put(k, meta & 15);
			if (old != block && block.hasTileEntity(meta & 15)) {
				TileEntity te = block.createTileEntity(this, meta & 15);
				if (te != null) this.func_147455_a(x, y, z, te);
			}
		}
		return true;
	}

	public boolean func_147449_b(int x, int y, int z, Block block) {
		return this.func_147465_d(x, y, z, block, 0, 3);
	}

	public boolean func_147468_f(int x, int y, int z) {
		return this.func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3);
	}

	public boolean func_72921_c(int x, int y, int z, int meta, int flags) {
		long k = key(x, y, z);
		if (!blocks.containsKey(k)) return false;
		metadata.put(k, meta & 15);
		return true;
	}

	public TileEntity func_147438_o(int x, int y, int z) {
		return tileEntities.get(key(x, y, z));
	}

	/**
	 * Unlike Minecraft, the tile entity is not given this world or the x, y, z position it is
	 * stored under.
	 */
	public void func_147455_a(int x, int y, int z, TileEntity tile) {
		if (tile == null) tileEntities.remove(key(x, y, z));
		else tileEntities.put(key(x, y, z), tile);
	}

	public void func_147475_p(int x, int y, int z) {
		tileEntities.remove(key(x, y, z));
	}

	public boolean func_72899_e(int x, int y, int z) {
		return y >= 0 && y < 256;
	}

	public boolean func_72904_c(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		return maxY >= 0 && minY < 256;
	}

	public int func_72957_l(int x, int y, int z) {
		return 15;
	}

	public int func_94577_B(int x, int y, int z) {
		return 0;
	}

	public boolean func_72962_a(EntityPlayer player, int x, int y, int z) {
		return true;
	}

	/**
	 * Entities are never refused here, whereas Minecraft turns away non-player entities in
	 * unloaded chunks and Forge lets an EntityJoinWorldEvent listener cancel the spawn.
	 */
	public boolean func_72838_d(Entity entity) {
		// Forge (ForgeInternalHandler.onEntityJoinWorld): a plain dropped item whose item has its own entity is replaced by it.
		if (entity.getClass() == net.minecraft.entity.item.EntityItem.class && !field_72995_K) {
			net.minecraft.item.ItemStack stack = ((net.minecraft.entity.item.EntityItem) entity).func_92059_d();
			Entity custom = stack != null && stack.func_77973_b().hasCustomEntity(stack) ? stack.func_77973_b().createEntity(this, entity, stack) : null;
			if (custom != null) {
				entity.func_70106_y();
				func_72838_d(custom);
				return false;
			}
		}
		entity.field_70170_p = this;
		entity.field_71093_bK = this.field_73011_w.field_76574_g;
		if (!field_72996_f.contains(entity)) field_72996_f.add(entity);
		if (entity instanceof EntityPlayer && !field_73010_i.contains(entity)) field_73010_i.add(entity);
		int cx = MathHelper.func_76128_c(entity.field_70165_t / 16.0D), cz = MathHelper.func_76128_c(entity.field_70161_v / 16.0D);
		EntityHooks.enteringChunk(entity, cx, cz, entity.field_70176_ah, entity.field_70164_aj);
		entity.field_70175_ag = true;
		entity.field_70176_ah = cx;
		entity.field_70164_aj = cz;
		return true;
	}

	public void func_72900_e(Entity entity) {
		entity.func_70106_y();
		field_72996_f.remove(entity);
		field_73010_i.remove(entity);
	}

	/**
	 * Tile entities are never ticked here and ridden entities get no rider update, unlike
	 * Minecraft's loop.
	 */
	public void func_72939_s() {
		for (Object o : new ArrayList<Object>(field_72996_f)) {
			Entity e = (Entity) o;
			if (!e.field_70128_L) {
				e.field_70169_q = e.field_70165_t;
				e.field_70167_r = e.field_70163_u;
				e.field_70166_s = e.field_70161_v;
				e.field_70126_B = e.field_70177_z;
				e.field_70127_C = e.field_70125_A;
				++e.field_70173_aa;
				e.func_70071_h_();
				int cx = MathHelper.func_76128_c(e.field_70165_t / 16.0D), cz = MathHelper.func_76128_c(e.field_70161_v / 16.0D);
				if (e.field_70170_p == this && (cx != e.field_70176_ah || cz != e.field_70164_aj)) {
					EntityHooks.enteringChunk(e, cx, cz, e.field_70176_ah, e.field_70164_aj);
					e.field_70176_ah = cx;
					e.field_70164_aj = cz;
				}
			}
			if (e.field_70128_L) {
				field_72996_f.remove(e);
				field_73010_i.remove(e);
			}
		}
	}

	public Entity func_73045_a(int id) {
		for (Object o : field_72996_f) {
			if (((Entity) o).func_145782_y() == id) return (Entity) o;
		}
		return null;
	}

	public List func_72839_b(Entity except, AxisAlignedBB box) {
		List<Entity> out = new ArrayList<Entity>();
		for (Object o : field_72996_f) {
			Entity e = (Entity) o;
			if (e != except && e.field_70121_D.func_72326_a(box)) out.add(e);
		}
		return out;
	}

	public List func_72872_a(Class clazz, AxisAlignedBB box) {
		return this.func_82733_a(clazz, box, null);
	}

	public List func_82733_a(Class clazz, AxisAlignedBB box, IEntitySelector selector) {
		List<Entity> out = new ArrayList<Entity>();
		for (Object o : field_72996_f) {
			Entity e = (Entity) o;
			if (clazz.isInstance(e) && e.field_70121_D.func_72326_a(box) && (selector == null || selector.func_82704_a(e))) out.add(e);
		}
		return out;
	}

	public MovingObjectPosition func_72901_a(Vec3 from, Vec3 to, boolean stopOnLiquid) {
		return this.func_147447_a(from, to, stopOnLiquid, false, false);
	}

	/**
	 * All three flags are ignored and only collision boxes are tested, so blocks without one are
	 * passed through; Minecraft asks each block whether it can be hit, liquids only with
	 * stopOnLiquid, and traces its outline.
	 */
	public MovingObjectPosition func_147447_a(Vec3 from, Vec3 to, boolean stopOnLiquid, boolean ignoreNoBox, boolean returnLast) {
		if (Double.isNaN(from.field_72450_a) || Double.isNaN(from.field_72448_b) || Double.isNaN(from.field_72449_c)) return null;
		double dx = to.field_72450_a - from.field_72450_a, dy = to.field_72448_b - from.field_72448_b, dz = to.field_72449_c - from.field_72449_c;
		int x = MathHelper.func_76128_c(from.field_72450_a), y = MathHelper.func_76128_c(from.field_72448_b), z = MathHelper.func_76128_c(from.field_72449_c);
		int sx = dx > 0 ? 1 : -1, sy = dy > 0 ? 1 : -1, sz = dz > 0 ? 1 : -1;
		double tdx = dx == 0 ? Double.POSITIVE_INFINITY : 1.0D / Math.abs(dx);
		double tdy = dy == 0 ? Double.POSITIVE_INFINITY : 1.0D / Math.abs(dy);
		double tdz = dz == 0 ? Double.POSITIVE_INFINITY : 1.0D / Math.abs(dz);
		double tx = dx == 0 ? Double.POSITIVE_INFINITY : (sx > 0 ? x + 1 - from.field_72450_a : from.field_72450_a - x) * tdx;
		double ty = dy == 0 ? Double.POSITIVE_INFINITY : (sy > 0 ? y + 1 - from.field_72448_b : from.field_72448_b - y) * tdy;
		double tz = dz == 0 ? Double.POSITIVE_INFINITY : (sz > 0 ? z + 1 - from.field_72449_c : from.field_72449_c - z) * tdz;
		for (int i = 0; i < 1000; i++) {
			Block b = blocks.get(key(x, y, z));
			if (b != null && b != Blocks.field_150350_a) {
				AxisAlignedBB box = b.func_149668_a(this, x, y, z);
				if (box != null) {
					MovingObjectPosition mop = box.func_72327_a(from, to);
					if (mop != null) {
						mop.field_72311_b = x;
						mop.field_72312_c = y;
						mop.field_72309_d = z;
						return mop;
					}
				}
			}
			if (tx <= ty && tx <= tz) {
				if (tx > 1) break;
				x += sx;
				tx += tdx;
			} else if (ty <= tz) {
				if (ty > 1) break;
				y += sy;
				ty += tdy;
			} else {
				if (tz > 1) break;
				z += sz;
				tz += tdz;
			}
		}
		return null;
	}

	/**
	 * Particles and sounds are dropped here; Minecraft hands them to the world's listeners.
	 */
	public void func_72869_a(String particle, double x, double y, double z, double vx, double vy, double vz) {
	}

	public void func_72908_a(double x, double y, double z, String sound, float volume, float pitch) {
	}

	public void func_72956_a(Entity entity, String sound, float volume, float pitch) {
	}

	public void func_72980_b(double x, double y, double z, String sound, float volume, float pitch, boolean distanceDelay) {
	}
}
