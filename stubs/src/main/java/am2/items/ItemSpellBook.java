// Stand-in for Ars Magica 2's ItemSpellBook: a book of eight spell slots kept in the stack's NBT; it casts the active spell.
package am2.items;

import java.util.List;

import am2.api.spell.ItemSpellBase;
import am2.containers.InventorySpellBook;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;

public class ItemSpellBook extends ArsMagicaItem {
	public static final int SLOTS = 8;

	public ItemSpellBook() {
		func_77625_d(1);
	}

	private static NBTTagCompound tag(ItemStack me) {
		if (me.func_77978_p() == null) me.func_77982_d(new NBTTagCompound());
		return me.func_77978_p();
	}

	public ItemStack[] ReadFromStackTagCompound(ItemStack itemStack) {
		ItemStack[] items = new ItemStack[SLOTS];
		if (itemStack == null || !itemStack.func_77942_o()) return items;
		NBTTagList list = itemStack.func_77978_p().func_150295_c("spellbookitems", 10);
		for (int i = 0; i < list.func_74745_c(); i++) {
			NBTTagCompound t = list.func_150305_b(i);
			int slot = t.func_74771_c("Slot");
			if (slot >= 0 && slot < SLOTS) items[slot] = ItemStack.func_77949_a(t);
		}
		return items;
	}

	public void UpdateStackTagCompound(ItemStack me, ItemStack[] inventory) {
		NBTTagList list = new NBTTagList();
		for (int i = 0; i < inventory.length && i < SLOTS; i++) {
			if (inventory[i] == null) continue;
			NBTTagCompound t = new NBTTagCompound();
			t.func_74774_a("Slot", (byte) i);
			inventory[i].func_77955_b(t);
			list.func_74742_a(t);
		}
		tag(me).func_74782_a("spellbookitems", list);
	}

	public ItemStack[] getActiveScrollInventory(ItemStack me) {
		return ReadFromStackTagCompound(me);
	}

	public InventorySpellBook ConvertToInventory(ItemStack me) {
		// This stub always returns null, whereas AM2's spell book builds an InventorySpellBook
		// filled with the scrolls stored in the stack.
		return null;
	}

	public int GetActiveSlot(ItemStack me) {
		return me.func_77942_o() ? me.func_77978_p().func_74762_e("spellbookactiveslot") : 0;
	}

	public void SetActiveSlot(ItemStack me, int activeIndex) {
		tag(me).func_74768_a("spellbookactiveslot", ((activeIndex % SLOTS) + SLOTS) % SLOTS);
	}

	public int SetNextSlot(ItemStack me) {
		SetActiveSlot(me, GetActiveSlot(me) + 1);
		return GetActiveSlot(me);
	}

	public int SetPrevSlot(ItemStack me) {
		SetActiveSlot(me, GetActiveSlot(me) - 1);
		return GetActiveSlot(me);
	}

	public ItemStack GetActiveItemStack(ItemStack me) {
		ItemStack[] items = getActiveScrollInventory(me);
		int slot = GetActiveSlot(me);
		return slot >= 0 && slot < items.length && items[slot] != null ? items[slot].func_77946_l() : null;
	}

	public ItemSpellBase GetActiveScroll(ItemStack me) {
		ItemStack s = GetActiveItemStack(me);
		return s != null && s.func_77973_b() instanceof ItemSpellBase ? (ItemSpellBase) s.func_77973_b() : null;
	}

	@Override
	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
		if (GetActiveItemStack(stack) != null) player.func_71008_a(stack, 72000);
		return stack;
	}

	@Override
	public int func_77626_a(ItemStack stack) {
		return 72000;
	}

	@Override
	public void onUsingTick(ItemStack stack, EntityPlayer player, int count) {
		ItemStack spell = GetActiveItemStack(stack);
		if (spell != null) ItemsCommonProxy.spell.onUsingTick(spell, player, count);
	}

	@Override
	public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int count) {
		ItemStack spell = GetActiveItemStack(stack);
		if (spell != null) ItemsCommonProxy.spell.func_77615_a(spell, world, player, count);
	}

	@Override
	public String func_77653_i(ItemStack stack) {
		ItemStack active = GetActiveItemStack(stack);
		String name = super.func_77653_i(stack);
		return active == null ? name : name + " (" + active.func_82833_r() + ")";
	}

	@Override
	public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced) {
		ItemSpellBase scroll = GetActiveScroll(stack);
		if (scroll != null) scroll.func_77624_a(GetActiveItemStack(stack), player, list, advanced);
	}
}
