// Stand-in for Minecraft 1.7.10's Entity: only what the mod calls.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.IExtendedEntityProperties;

public abstract class Entity {
	private static int nextEntityID;

	private int field_145783_c;
	public World field_70170_p;
	public double field_70169_q;
	public double field_70167_r;
	public double field_70166_s;
	public double field_70165_t;
	public double field_70163_u;
	public double field_70161_v;
	public double field_70159_w;
	public double field_70181_x;
	public double field_70179_y;
	public float field_70177_z;
	public float field_70125_A;
	public float field_70126_B;
	public float field_70127_C;
	public final AxisAlignedBB field_70121_D;
	public boolean field_70128_L;
	public float field_70129_M;
	public float field_70130_N;
	public float field_70131_O;
	public float field_70143_R;
	public boolean field_70145_X;
	protected Random field_70146_Z;
	public int field_70173_aa;
	protected boolean field_70171_ac;
	public int field_70172_ad;
	protected boolean field_70178_ae;
	protected DataWatcher field_70180_af;
	public int field_71093_bK;
	public boolean field_70175_ag;
	public int field_70176_ah;
	public int field_70164_aj;
	protected UUID field_96093_i;
	private Map<String, IExtendedEntityProperties> extendedProperties;

	public Entity(World world) {
		this.field_145783_c = nextEntityID++;
		this.field_70130_N = 0.6F;
		this.field_70131_O = 1.8F;
		this.field_70146_Z = new Random();
		this.field_96093_i = UUID.randomUUID();
		this.field_70121_D = AxisAlignedBB.func_72330_a(0, 0, 0, 0, 0, 0);
		this.extendedProperties = new HashMap<String, IExtendedEntityProperties>();
		this.field_70170_p = world;
		this.func_70107_b(0.0D, 0.0D, 0.0D);
		if (world != null) this.field_71093_bK = world.field_73011_w.field_76574_g;
		this.field_70180_af = new DataWatcher(this);
		this.field_70180_af.func_75682_a(0, Byte.valueOf((byte) 0));
		this.field_70180_af.func_75682_a(1, Short.valueOf((short) 300));
		this.func_70088_a();
		EntityHooks.constructing(this);
	}

	public int func_145782_y() {
		return field_145783_c;
	}

	protected void func_70088_a() {
	}

	protected void func_70037_a(NBTTagCompound tag) {
	}

	protected void func_70014_b(NBTTagCompound tag) {
	}

	public DataWatcher func_70096_w() {
		return field_70180_af;
	}

	public UUID func_110124_au() {
		return field_96093_i;
	}

	public void func_70106_y() {
		this.field_70128_L = true;
	}

	protected void func_70105_a(float width, float height) {
		this.field_70130_N = width;
		this.field_70131_O = height;
		this.func_70107_b(field_70165_t, field_70163_u, field_70161_v);
	}

	public void func_70107_b(double x, double y, double z) {
		this.field_70165_t = x;
		this.field_70163_u = y;
		this.field_70161_v = z;
		float hw = field_70130_N / 2.0F;
		double minY = y - field_70129_M;
		this.field_70121_D.func_72324_b(x - hw, minY, z - hw, x + hw, minY + field_70131_O, z + hw);
	}

	public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
		this.field_70169_q = x;
		this.field_70167_r = y;
		this.field_70166_s = z;
		this.field_70126_B = this.field_70177_z = yaw;
		this.field_70127_C = this.field_70125_A = pitch;
		this.func_70107_b(x, y, z);
	}

	public void func_70080_a(double x, double y, double z, float yaw, float pitch) {
		this.field_70169_q = x;
		this.field_70167_r = y;
		this.field_70166_s = z;
		this.field_70177_z = yaw;
		this.field_70125_A = pitch;
		this.func_70107_b(x, y, z);
	}

	public void func_70024_g(double x, double y, double z) {
		this.field_70159_w += x;
		this.field_70181_x += y;
		this.field_70179_y += z;
	}

	public void func_70071_h_() {
		this.func_70030_z();
	}

	/**
	 * Only copies position and rotation into the previous fields; Minecraft's version also handles
	 * water, fire, portals and falling out of the world.
	 */
	public void func_70030_z() {
		this.field_70169_q = this.field_70165_t;
		this.field_70167_r = this.field_70163_u;
		this.field_70166_s = this.field_70161_v;
		this.field_70126_B = this.field_70177_z;
		this.field_70127_C = this.field_70125_A;
	}

	protected void func_70069_a(float distance) {
	}

	/**
	 * Returns a float, where Minecraft returns this squared distance as a double.
	 */
	public float func_70068_e(Entity e) {
		double dx = field_70165_t - e.field_70165_t, dy = field_70163_u - e.field_70163_u, dz = field_70161_v - e.field_70161_v;
		return (float) (dx * dx + dy * dy + dz * dz);
	}

	public float func_70032_d(Entity e) {
		return MathHelper.func_76129_c(func_70068_e(e));
	}

	public float func_70047_e() {
		return 0.0F;
	}

	public Vec3 func_70040_Z() {
		float c1 = MathHelper.func_76134_b(-field_70177_z * 0.017453292F - (float) Math.PI);
		float s1 = MathHelper.func_76126_a(-field_70177_z * 0.017453292F - (float) Math.PI);
		float c2 = -MathHelper.func_76134_b(-field_70125_A * 0.017453292F);
		float s2 = MathHelper.func_76126_a(-field_70125_A * 0.017453292F);
		return Vec3.func_72443_a(s1 * c2, s2, c1 * c2);
	}

	public boolean func_70067_L() {
		return false;
	}

	public boolean func_70104_M() {
		return false;
	}

	public boolean func_70028_i(Entity e) {
		return this == e;
	}

	public boolean func_70089_S() {
		return !this.field_70128_L;
	}

	public boolean func_70090_H() {
		return field_70171_ac;
	}

	protected boolean func_70083_f(int flag) {
		return (field_70180_af.func_75683_a(0) & 1 << flag) != 0;
	}

	protected void func_70052_a(int flag, boolean on) {
		byte b = field_70180_af.func_75683_a(0);
		field_70180_af.func_75692_b(0, Byte.valueOf((byte) (on ? b | 1 << flag : b & ~(1 << flag))));
	}

	public boolean func_70093_af() {
		return func_70083_f(1);
	}

	public void func_70095_a(boolean sneaking) {
		func_70052_a(1, sneaking);
	}

	public boolean func_82150_aj() {
		return func_70083_f(5);
	}

	public void func_82142_c(boolean invisible) {
		func_70052_a(5, invisible);
	}

	public boolean func_70097_a(DamageSource source, float amount) {
		return false;
	}

	public void func_70074_a(EntityLivingBase killed) {
	}

	public boolean func_130002_c(EntityPlayer player) {
		return false;
	}

	public void func_70100_b_(EntityPlayer player) {
	}

	public void func_70057_ab() {
	}

	public float func_70111_Y() {
		return 0.1F;
	}

	public float func_70053_R() {
		return 0.0F;
	}

	public boolean func_70112_a(double dist) {
		double d = field_70121_D.func_72320_b() * 64.0D;
		return dist < d * d;
	}

	public String func_70005_c_() {
		// Gives the raw registry name, while Minecraft returns the translated "entity.<name>.name"
		// text.
		String s = EntityList.func_75621_b(this);
		return s == null ? "generic" : s;
	}

	public IChatComponent func_145748_c_() {
		return new ChatComponentText(this.func_70005_c_());
	}

	public EntityItem func_70099_a(ItemStack stack, float offsetY) {
		if (stack == null || stack.field_77994_a == 0) return null;
		EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + offsetY, field_70161_v, stack);
		item.field_145804_b = 10;
		// Always spawns at once; Forge instead adds the item to a captured list while drop capture
		// is on, as during a death.
		field_70170_p.func_72838_d(item);
		return item;
	}

	public void func_71027_c(int dimension) {
		if (field_70170_p == null || field_70170_p.field_72995_K || field_70128_L) return;
		WorldServer target = MinecraftServer.func_71276_C().func_71218_a(dimension);
		// Moves this same object without placing a portal, whereas Minecraft spawns a copy in the
		// target world and leaves this one dead.
		field_70170_p.func_72900_e(this);
		this.field_70128_L = false;
		double scale = dimension == -1 && field_71093_bK != -1 ? 1 / 8.0 : field_71093_bK == -1 && dimension == 0 ? 8 : 1;
		func_70107_b(field_70165_t * scale, field_70163_u, field_70161_v * scale);
		this.field_71093_bK = dimension;
		target.func_72838_d(this);
	}

	public String registerExtendedProperties(String name, IExtendedEntityProperties props) {
		// Overwrites an entry under a used name, whereas Forge appends a number to make the name
		// unique and returns that.
		extendedProperties.put(name, props);
		props.init(this, field_70170_p);
		return name;
	}

	public IExtendedEntityProperties getExtendedProperties(String name) {
		return extendedProperties.get(name);
	}

	private static void putDoubles(NBTTagCompound tag, String key, double... values) {
		int[] bits = new int[values.length * 2];
		for (int i = 0; i < values.length; i++) {
			long l = Double.doubleToLongBits(values[i]);
			bits[2 * i] = (int) (l >>> 32);
			bits[2 * i + 1] = (int) l;
		}
		tag.func_74783_a(key, bits);
	}

	public void func_70109_d(NBTTagCompound tag) {
		// Pos and Motion go in as int arrays of 32-bit double halves, and rotation and UUID under
		// their own keys, unlike Minecraft's double and float lists and UUIDMost and UUIDLeast
		// longs.
		putDoubles(tag, "Pos", field_70165_t, field_70163_u, field_70161_v);
		putDoubles(tag, "Motion", field_70159_w, field_70181_x, field_70179_y);
		tag.func_74776_a("Yaw", field_70177_z);
		tag.func_74776_a("Pitch", field_70125_A);
		tag.func_74776_a("FallDistance", field_70143_R);
		tag.func_74768_a("Dimension", field_71093_bK);
		tag.func_74778_a("UUID", field_96093_i.toString());
		for (Map.Entry<String, IExtendedEntityProperties> e : extendedProperties.entrySet()) {
			e.getValue().saveNBTData(tag);
		}
		this.func_70014_b(tag);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + func_70005_c_() + "/" + field_145783_c + " at " + field_70165_t + ", " + field_70163_u + ", " + field_70161_v + "]";
	}
}
