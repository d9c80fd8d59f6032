// Stand-in for Minecraft 1.7.10's Block (with Forge's additions): registry with ids, material, hardness, names, bounds and the hooks the mod uses.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public class Block
{
	private static final Map<String, Block> byName = new LinkedHashMap<>();
	private static final Map<Integer, Block> byId = new HashMap<>();
	private static final Map<Block, Integer> idOf = new HashMap<>();
	private static int nextModId = 512;

	protected float field_149782_v;
	protected float field_149781_w;
	protected final Material field_149764_J;
	public float field_149763_I = 1.0F;
	private CreativeTabs field_149772_a;
	private String field_149770_b;
	protected IIcon field_149761_L;
	protected String field_149768_d;

	public Block(Material material) { field_149764_J = material; }

	// Registry: a block gets an id and an item form (an ItemBlock with the same id unless told otherwise; null = none).
	// A block never registered gets an id on first use.
	public static Block register(int id, String name, Block block, Item item)
	{
		if (name != null) byName.put(name, block);
		byId.put(id, block);
		idOf.put(block, id);
		if (item != null) Item.register(id, name, item);
		Item.setItemForBlock(block, item);
		return block;
	}

	public static Block register(String name, Block block, Item item)
	{
		Integer id = idOf.get(block);
		if (id == null)
		{
			while (byId.containsKey(nextModId)) nextModId++;
			id = nextModId++;
		}
		return register(id, name, block, item);
	}

	public static Block register(String name, Block block) { return register(name, block, new ItemBlock(block)); }

	public static Map<String, Block> registeredBlocks() { return Collections.unmodifiableMap(byName); }

	/**
	 * Unregistered blocks get the next free id from 512 up here, while Minecraft's registry gives
	 * -1 for them.
	 */
	public static int func_149682_b(Block block)
	{
		if (block == null) return -1;
		Integer id = idOf.get(block);
		if (id != null) return id;
		while (byId.containsKey(nextModId)) nextModId++;
		id = nextModId++;
		byId.put(id, block);
		idOf.put(block, id);
		return id;
	}

	/**
	 * An unknown name gives null here, while Minecraft's block registry gives air instead.
	 */
	public static Block func_149684_b(String name) { return byName.get(name); }

	public static Block func_149634_a(Item item) { return item instanceof ItemBlock ? ((ItemBlock) item).func_150939_q() : null; }

	// Properties
	public Material func_149688_o() { return field_149764_J; }

	public Block func_149711_c(float hardness)
	{
		field_149782_v = hardness;
		if (field_149781_w < hardness * 5.0F) field_149781_w = hardness * 5.0F;
		return this;
	}

	public Block func_149752_b(float resistance) { field_149781_w = resistance * 3.0F; return this; }

	public float func_149712_f(World world, int x, int y, int z) { return field_149782_v; }

	public Block func_149663_c(String name) { field_149770_b = name; return this; }

	public String func_149739_a() { return "tile." + field_149770_b; }

	public String func_149732_F() { return StatCollector.func_74838_a(func_149739_a() + ".name"); }

	public Block func_149658_d(String texture) { field_149768_d = texture; return this; }

	public Block func_149647_a(CreativeTabs tab) { field_149772_a = tab; return this; }

	public CreativeTabs func_149708_J() { return field_149772_a; }

	public void func_149651_a(IIconRegister register) { field_149761_L = register.func_94245_a(field_149768_d); }

	// Bounds
	public double func_149704_x() { return 0; }
	public double func_149753_y() { return 1; }
	public double func_149665_z() { return 0; }
	public double func_149669_A() { return 1; }
	public double func_149706_B() { return 0; }
	public double func_149693_C() { return 1; }

	/**
	 * This is always a full cube here, while Minecraft offsets the block's own bounds, which
	 * setBlockBounds can change.
	 */
	public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
	{
		return AxisAlignedBB.func_72330_a(x, y, z, x + 1, y + 1, z + 1);
	}

	// Hooks
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) { return false; }

	public void func_149664_b(World world, int x, int y, int z, int meta) {}

	public boolean isLeaves(World world, int x, int y, int z) { return field_149764_J == Material.field_151584_j; }

	/**
	 * This is always false here, while Forge returns isTileEntityProvider, which is true for
	 * BlockContainer blocks.
	 */
	public boolean hasTileEntity(int metadata) { return false; }

	public TileEntity createTileEntity(World world, int metadata) { return null; }

	public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z, boolean willHarvest) { return world.func_147468_f(x, y, z); }

	// Drops
	public Item func_149650_a(int meta, Random random, int fortune) { return Item.func_150898_a(this); }

	public int func_149745_a(Random random) { return 1; }

	public int func_149692_a(int meta) { return 0; }

	public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune)
	{
		ArrayList<ItemStack> drops = new ArrayList<>();
		int count = func_149745_a(world.field_73012_v);
		for (int i = 0; i < count; i++)
		{
			Item item = func_149650_a(metadata, world.field_73012_v, fortune);
			if (item != null) drops.add(new ItemStack(item, 1, func_149692_a(metadata)));
		}
		return drops;
	}

	public void func_149697_b(World world, int x, int y, int z, int meta, int fortune)
	{
		if (world.field_72995_K) return;
		// Items spawn at the block's centre with no random spread, pickup delay or doTileDrops
		// check, unlike Minecraft.
		for (ItemStack stack : getDrops(world, x, y, z, meta, fortune))
			world.func_72838_d(new EntityItem(world, x + 0.5D, y + 0.5D, z + 0.5D, stack));
	}

	/**
	 * Fortune is always 0 here, while Minecraft reads it from the player's tool and also handles
	 * silk touch, stats and exhaustion.
	 */
	public void func_149636_a(World world, EntityPlayer player, int x, int y, int z, int meta) { func_149697_b(world, x, y, z, meta, 0); }

	@Override
	public String toString() { return getClass().getSimpleName() + "[" + field_149770_b + "]"; }
}
