/*
 * Multi-type resource item whose metadata is an ordinal of Types; only infinityorb_white does more
 * than supply an icon and a name. That orb's tag may hold an am2_points int array and an
 * am2_skills list of numeric skill ids. The tooltip previews them while shift is held.
 * Right-clicking adds the points, teaches each skill through PGUtils.learnSkill and consumes one
 * orb if anything took effect. formatPoints renders the point array for both the tooltip and the
 * chat message.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.enums.SkillPointTypes;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.playerextensions.SkillData;
import am2.spell.SkillManager;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

import org.lwjgl.input.Keyboard;

public class ItemResource
	extends ItemBase
{
	/**
	 * Ordinals serve as metadata, icon indices and creative-list entries, so reordering or
	 * inserting constants changes what existing stacks are. Each constant also needs an
	 * am2pg:<name> icon and an item.<name>.name translation.
	 */
	public enum Types
	{
		voidParadox,
		sunstoneAlloy,
		moonlightHide,
		infinityorb_white,
	}

	@cpw.mods.fml.relauncher.SideOnly(cpw.mods.fml.relauncher.Side.CLIENT)
	private IIcon[] icons;

	ItemResource()
	{
		super("resource", 64, ItemsCommonProxy.itemTab);
		this.func_77627_a(true);
		this.func_77656_e(0);
	}

	/**
	 * Expects at least three entries, in the blue, green, red order the use handler applies them.
	 * Zero entries are left out, shown ones are separated by a white " | ", and each is
	 * color-coded. Example: {5, 0, 3} yields §95§f | §c3, and all zeros give an empty string.
	 */
	private static String formatPoints(int[] points)
	{
		StringBuilder sPoints = new StringBuilder();
		if (points[0] != 0) {
			sPoints.append("§9");
			sPoints.append(points[0]);
		}
		if (points[1] != 0) {
			if (points[0] != 0)
				sPoints.append("§f | ");
			sPoints.append("§2");
			sPoints.append(points[1]);
		}
		if (points[2] != 0) {
			if (points[0] != 0 || points[1] != 0)
				sPoints.append("§f | ");
			sPoints.append("§c");
			sPoints.append(points[2]);
		}
		return sPoints.toString();
	}

	@Override
	public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced)
	{
		if (stack.func_77960_j() == Types.infinityorb_white.ordinal()) {
			// Players with magic level 0 see no orb lines at all.
			if (ExtendedProperties.For(player).getMagicLevel() == 0) return;

			if (!Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) && !Keyboard.isKeyDown(Keyboard.KEY_RSHIFT))
				tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.orbShift"));

			else if (stack.func_77942_o()) {
				NBTTagCompound tag = stack.func_77978_p();

				if (tag.func_150297_b("am2_points", 11)) {
					int[] points = tag.func_74759_k("am2_points");
					tooltip.add(String.format(StatCollector.func_74838_a("am2pg.tooltip.skillPoints"), formatPoints(points)));
				}
				if (tag.func_150297_b("am2_skills", 9)) {
					NBTTagList list = tag.func_150295_c("am2_skills", 3);
					int size = list.func_74745_c();
					// At most ten skills are listed; for example, 14 stored ids give ten skill
					// lines plus the skillOrbSkillEnd line.
					boolean trim = size > 10;
					if (trim)
						size = 10;
					for (int i = 0; i < size; i ++)
						tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.skillOrbSkill") +
									SkillManager.instance.getDisplayName(SkillManager.instance.getSkill(Integer.parseInt(list.func_150307_f(i)))));
					if (trim)
						tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.skillOrbSkillEnd"));
				}
			}
		}
	}

	@Override
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
	{
		if (stack.func_77960_j() == Types.infinityorb_white.ordinal()) {
			boolean used = false;

		if (ExtendedProperties.For(player).getMagicLevel() > 0 && stack.func_77942_o()) {
			SkillData data = SkillData.For(player);
			NBTTagCompound tag = stack.func_77978_p();

			if (tag.func_150297_b("am2_points", 11)) {
				int[] points = tag.func_74759_k("am2_points");
				// Points are added to the player's current blue, green and red totals rather than
				// replacing them.
				SkillData.For(player).setSpellPoints(points[0] + data.getSpellPoints(SkillPointTypes.BLUE),
													points[1] + data.getSpellPoints(SkillPointTypes.GREEN),
													points[2] + data.getSpellPoints(SkillPointTypes.RED));
				// Only this chat feedback is gated on the world's field_72995_K flag; the point
				// and skill changes are not.
				if (player.field_70170_p.field_72995_K)
					player.func_145747_a(new ChatComponentText(String.format(StatCollector.func_74838_a("am2pg.chatmsg.orbPoints"), formatPoints(points))));
				used = true;
			}
			if (tag.func_150297_b("am2_skills", 9)) {
				NBTTagList list = tag.func_150295_c("am2_skills", 3);
				for (int i = 0; i < list.func_74745_c(); i ++) {
					ISkillTreeEntry entry = SkillManager.instance.getSkill(Integer.parseInt(list.func_150307_f(i)));
					// Only skills that learnSkill reports as learned mark the orb as used, so an
					// orb holding only skills the player already has is kept unless it also
					// carries points.
					if (PGUtils.learnSkill(player, entry)) {
						used = true;
						if (player.field_70170_p.field_72995_K)
							player.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2pg.chatmsg.orbSkill") + SkillManager.instance.getDisplayName(entry)));
					}
				}
			}
		}

		// When used, one orb is consumed, and once the count falls below 1 the inventory slot at
		// field_70461_c is set to null. Otherwise a random failure line is shown, its key suffix 0
		// to 9 coming from nextInt(10).
		if (used) {
			stack.field_77994_a --;
			if (stack.field_77994_a < 1)
				player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null);
		} else if (player.field_70170_p.field_72995_K)
			player.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2.tooltip.infOrbFail" + player.field_70170_p.field_73012_v.nextInt(10))));
	}

		return super.func_77659_a(stack, world, player);
	}

	@Override
	public boolean hasEffect(ItemStack stack, int pass)
	{
		// The white orb always reports the effect, whatever the superclass says.
		return stack.func_77960_j() == Types.infinityorb_white.ordinal() || super.hasEffect(stack, pass);
	}

	@Override
	public void func_94581_a(IIconRegister iconRegister)
	{
		this.icons = new IIcon[Types.values().length];
		for (Types type : Types.values())
			this.icons[type.ordinal()] = iconRegister.func_94245_a("am2pg:" + type.name());
	}

	@Override
	public IIcon func_77617_a(int type)
	{
		// The wildcard metadata falls back to the first type. Other out-of-range
		// values get no icon.
		if (type == OreDictionary.WILDCARD_VALUE)
			type = 0;

		if (type >= 0 && type < Types.values().length)
			return this.icons[type];

		return null;
	}

	@Override
	public String func_77653_i(ItemStack stack)
	{
		int type = stack.func_77960_j();
		if (type == OreDictionary.WILDCARD_VALUE)
			type = 0;
		if (type < 0 || type >= Types.values().length)
			return super.func_77653_i(stack);
		// Example: metadata 1 gives the key item.sunstoneAlloy.name. The wildcard value uses the
		// first type, and out-of-range values fall back to the superclass name.
		return StatCollector.func_74838_a("item." + Types.values()[type].name() + ".name");
	}

	@Override
	public boolean func_77623_v()
	{
		return false;
	}

	@Override
	public void func_150895_a(Item item, net.minecraft.creativetab.CreativeTabs tab, java.util.List list)
	{
		// Each type appears once with count 1 and no tag, so the listed orb carries no points or
		// skills.
		for (Types type : Types.values())
			list.add(new ItemStack(item, 1, type.ordinal()));
	}
}
