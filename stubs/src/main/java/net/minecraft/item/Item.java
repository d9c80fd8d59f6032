// Stand-in for Minecraft 1.7.10's Item (with Forge's additions): registry with ids, names, stack/damage limits and the overridable hooks the mod uses.
package net.minecraft.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.StatCollector;
import net.minecraft.util.Vec3;
import net.minecraft.util.WeightedRandomChestContent;
import net.minecraft.world.World;
import net.minecraftforge.common.ChestGenHooks;

public class Item
{
	private static final Map<String, Item> byName = new LinkedHashMap<>();
	private static final Map<Integer, Item> byId = new HashMap<>();
	private static final Map<Item, Integer> idOf = new HashMap<>();
	private static final Map<Item, String> nameOf = new HashMap<>();
	private static final Map<Block, Item> blockItems = new HashMap<>();
	private static int nextModId = 4096;

	protected static final UUID field_111210_e = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
	protected static Random field_77697_d = new Random();

	protected int field_77777_bU = 64;
	private int field_77699_b;
	protected boolean field_77787_bX;
	private Item field_77700_c;
	private String field_77774_bZ;
	protected IIcon field_77791_bV;
	protected String field_111218_cA;

	// Registry (what FML's GameRegistry and the vanilla tables fill in). An item or block never registered gets an id
	// (and a block its ItemBlock) on first use, so stacks of it still save and load.
	public static Item register(int id, String name, Item item)
	{
		if (name != null) byName.put(name, item);
		if (name != null) nameOf.put(item, name);
		Integer old = idOf.get(item);
		if (old != null) byId.remove(old);
		byId.put(id, item);
		idOf.put(item, id);
		if (item instanceof ItemBlock) blockItems.put(((ItemBlock) item).field_150939_a, item);
		return item;
	}

	public static Item register(String name, Item item)
	{
		Integer id = idOf.get(item);
		return register(id != null ? id : nextFreeId(), name, item);
	}

	private static int nextFreeId()
	{
		while (byId.containsKey(nextModId)) nextModId++;
		return nextModId++;
	}

	// Marks a block as having no item form (air, liquids, fire), or sets the one it has.
	public static void setItemForBlock(Block block, Item item) { blockItems.put(block, item); }

	public static Item getByName(String name) { return byName.get(name); }

	public static String getName(Item item) { return nameOf.get(item); }

	public static Map<String, Item> registeredItems() { return Collections.unmodifiableMap(byName); }

	public static int func_150891_b(Item item)
	{
		if (item == null) return -1;
		Integer id = idOf.get(item);
		// An unregistered item gets a fresh id here, while Minecraft's lookup registers nothing
		// and gives -1 for an unknown item.
		if (id == null) register(nextFreeId(), null, item);
		return idOf.get(item);
	}

	public static Item func_150899_d(int id) { return byId.get(id); }

	public static Item func_150898_a(Block block)
	{
		if (block == null) return null;
		// A block with no item form gets a new ItemBlock here, while Minecraft's lookup gives null
		// for such a block.
		if (!blockItems.containsKey(block)) register(Block.func_149682_b(block), null, new ItemBlock(block));
		return blockItems.get(block);
	}

	// Properties
	public Item func_77625_d(int size) { field_77777_bU = size; return this; }

	public int func_77639_j() { return field_77777_bU; }

	public int getItemStackLimit(ItemStack stack) { return func_77639_j(); }

	public Item func_77656_e(int damage) { field_77699_b = damage; return this; }

	public int func_77612_l() { return field_77699_b; }

	public int getMaxDamage(ItemStack stack) { return func_77612_l(); }

	public boolean func_77645_m() { return field_77699_b > 0 && !field_77787_bX; }

	public Item func_77627_a(boolean subtypes) { field_77787_bX = subtypes; return this; }

	public Item func_77642_a(Item container) { field_77700_c = container; return this; }

	public boolean hasContainerItem(ItemStack stack) { return field_77700_c != null; }

	public ItemStack getContainerItem(ItemStack stack) { return field_77700_c == null ? null : new ItemStack(field_77700_c); }

	public boolean func_77630_h(ItemStack stack) { return true; }

	/**
	 * The tab is ignored here; Minecraft's Item stores it for the creative menu.
	 */
	public Item func_77637_a(CreativeTabs tab) { return this; }

	public Item func_77655_b(String name) { field_77774_bZ = name; return this; }

	public String func_77658_a() { return "item." + field_77774_bZ; }

	public String func_77667_c(ItemStack stack) { return "item." + field_77774_bZ; }

	public String func_77653_i(ItemStack stack) { return StatCollector.func_74838_a(func_77667_c(stack) + ".name").trim(); }

	public Item func_111206_d(String texture) { field_111218_cA = texture; return this; }

	/**
	 * Minecraft's Forge Item also requires a repair flag that setNoRepair can clear; this stub has
	 * no such flag.
	 */
	public boolean isRepairable() { return func_77645_m(); }

	// Hooks
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) { return stack; }

	public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean held) {}

	public void onUsingTick(ItemStack stack, EntityPlayer player, int count) {}

	public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int count) {}

	public int func_77626_a(ItemStack stack) { return 0; }

	public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) { return false; }

	public boolean func_150894_a(ItemStack stack, World world, Block block, int x, int y, int z, EntityLivingBase user) { return false; }

	public float func_150893_a(ItemStack stack, Block block) { return 1.0F; }

	public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity) { return false; }

	@SuppressWarnings("rawtypes")
	public Multimap func_111205_h() { return HashMultimap.create(); }

	@SuppressWarnings("rawtypes")
	public Multimap getAttributeModifiers(ItemStack stack) { return func_111205_h(); }

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced) {}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void func_150895_a(Item item, CreativeTabs tab, List list) { list.add(new ItemStack(item, 1, 0)); }

	public EnumRarity func_77613_e(ItemStack stack) { return stack.func_77948_v() ? EnumRarity.rare : EnumRarity.common; }

	public boolean func_77636_d(ItemStack stack) { return stack.func_77948_v(); }

	public boolean hasEffect(ItemStack stack, int pass) { return pass == 0 && func_77636_d(stack); }

	public boolean hasCustomEntity(ItemStack stack) { return false; }

	public Entity createEntity(World world, Entity location, ItemStack stack) { return null; }

	public WeightedRandomChestContent getChestGenBase(ChestGenHooks chest, Random rnd, WeightedRandomChestContent original) { return original; }

	public String getArmorTexture(ItemStack stack, Entity entity, int slot, String type) { return null; }

	public void renderHelmetOverlay(ItemStack stack, EntityPlayer player, ScaledResolution resolution, float partialTicks, boolean hasScreen, int mouseX, int mouseY) {}

	// Icons and colours (drawing does nothing; icons are whatever the register returns)
	public void func_94581_a(IIconRegister register) { field_77791_bV = register.func_94245_a(field_111218_cA); }

	public IIcon func_77617_a(int damage) { return field_77791_bV; }

	public IIcon func_77618_c(int damage, int pass) { return func_77617_a(damage); }

	public IIcon func_77650_f(ItemStack stack) { return func_77617_a(stack.func_77960_j()); }

	public IIcon getIconIndex(ItemStack stack) { return func_77650_f(stack); }

	public IIcon getIcon(ItemStack stack, int pass) { return func_77618_c(stack.func_77960_j(), pass); }

	public IIcon getIcon(ItemStack stack, int renderPass, EntityPlayer player, ItemStack usingItem, int useRemaining) { return getIcon(stack, renderPass); }

	public boolean func_77623_v() { return false; }

	public int getRenderPasses(int metadata) { return func_77623_v() ? 2 : 1; }

	public int func_82790_a(ItemStack stack, int pass) { return 16777215; }

	// Looks along the player's view for the first block within 5 blocks (liquids only when asked).
	protected MovingObjectPosition func_77621_a(World world, EntityPlayer player, boolean liquids)
	{
		// Unlike Minecraft's ray trace, this samples the view line every 0.01 blocks and stops at
		// the first non-air cell, ignoring the block's real bounds, so it also stops at blocks
		// without a collision box, which Minecraft passes by when liquids are not wanted.
		double x = player.field_70165_t, y = player.field_70163_u + player.func_70047_e(), z = player.field_70161_v;
		float yaw = player.field_70177_z, pitch = player.field_70125_A;
		double cp = Math.cos(-pitch * Math.PI / 180.0);
		double dx = Math.sin(-yaw * Math.PI / 180.0 - Math.PI) * cp;
		double dy = Math.sin(-pitch * Math.PI / 180.0);
		double dz = Math.cos(-yaw * Math.PI / 180.0 - Math.PI) * cp;
		int lx = (int) Math.floor(x), ly = (int) Math.floor(y), lz = (int) Math.floor(z);
		for (double d = 0; d <= 5.0; d += 0.01)
		{
			double px = x + dx * d, py = y + dy * d, pz = z + dz * d;
			int bx = (int) Math.floor(px), by = (int) Math.floor(py), bz = (int) Math.floor(pz);
			if (bx == lx && by == ly && bz == lz) continue;
			int side = by < ly ? 1 : by > ly ? 0 : bz < lz ? 3 : bz > lz ? 2 : bx < lx ? 5 : 4;
			lx = bx; ly = by; lz = bz;
			Block block = world.func_147439_a(bx, by, bz);
			if (block == null || block.func_149688_o() == null || block.func_149688_o() == Material.field_151579_a) continue;
			if (!block.func_149688_o().func_76224_d() || liquids)
				return new MovingObjectPosition(bx, by, bz, side, Vec3.func_72443_a(px, py, pz));
		}
		return null;
	}

	@Override
	public String toString() { return getClass().getSimpleName() + "[" + (nameOf.containsKey(this) ? nameOf.get(this) : field_77774_bZ) + "]"; }

	// Vanilla tool materials; EnumHelper adds more (fields are set by reflection, so not final).
	public enum ToolMaterial
	{
		WOOD(0, 59, 2.0F, 0.0F, 15),
		STONE(1, 131, 4.0F, 1.0F, 5),
		IRON(2, 250, 6.0F, 2.0F, 14),
		EMERALD(3, 1561, 8.0F, 3.0F, 10),
		GOLD(0, 32, 12.0F, 0.0F, 22);

		private int field_78002_g;
		private float field_78011_i;

		/**
		 * Only max uses and damage are kept; Minecraft's ToolMaterial also stores harvest level,
		 * efficiency and enchantability and returns them from getters.
		 */
		ToolMaterial(int harvestLevel, int maxUses, float efficiency, float damage, int enchantability)
		{
			field_78002_g = maxUses;
			field_78011_i = damage;
		}

		public int func_77997_a() { return field_78002_g; }
		public float func_78000_c() { return field_78011_i; }
	}
}
