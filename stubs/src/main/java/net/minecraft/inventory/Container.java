// Stand-in for Minecraft 1.7.10's Container: slots over inventories, plain click handling (pick up, put down, swap, shift-click), close.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container
{
	public List<ItemStack> field_75153_a = new ArrayList<>();
	public List<Slot> field_75151_b = new ArrayList<>();
	public int field_75152_c;

	protected Slot func_75146_a(Slot slot)
	{
		slot.field_75222_d = field_75151_b.size();
		field_75151_b.add(slot);
		field_75153_a.add(null);
		return slot;
	}

	// Remembers a copy of every slot's stack (nothing is sent anywhere in the stand-in).
	public void func_75142_b()
	{
		for (int i = 0; i < field_75151_b.size(); i++)
		{
			ItemStack now = field_75151_b.get(i).func_75211_c();
			if (!ItemStack.func_77989_b(field_75153_a.get(i), now)) field_75153_a.set(i, now == null ? null : now.func_77946_l());
		}
	}

	public Slot func_75147_a(IInventory inventory, int index)
	{
		for (Slot slot : field_75151_b)
			if (slot.func_75217_a(inventory, index)) return slot;
		return null;
	}

	public Slot func_75139_a(int index) { return field_75151_b.get(index); }

	public ItemStack func_82846_b(EntityPlayer player, int index)
	{
		Slot slot = field_75151_b.get(index);
		return slot != null ? slot.func_75211_c() : null;
	}

	// mode 0: click (button 0 left, 1 right; slot -999 drops the held stack), 1: shift-click, 2: swap with hotbar slot "button".
	public ItemStack func_75144_a(int slotId, int button, int mode, EntityPlayer player)
	{
		InventoryPlayer inv = player.field_71071_by;
		ItemStack result = null;
		// Unlike Minecraft, modes 3 to 6 (creative clone, drop key, drag-splitting, double-click
		// gathering) do nothing here beyond the resync at the end.
		if (mode == 0 && (button == 0 || button == 1))
		{
			ItemStack held = inv.func_70445_o();
			if (slotId == -999)
			{
				if (held != null)
				{
					// Minecraft throws the cursor stack away from the player; this stub, here and
					// when closing, drops it at the player through func_70099_a with no offset.
					if (button == 0) { player.func_70099_a(held, 0.0F); inv.func_70437_b(null); }
					else { player.func_70099_a(held.func_77979_a(1), 0.0F); if (held.field_77994_a == 0) inv.func_70437_b(null); }
				}
				return null;
			}
			if (slotId < 0) return null;
			Slot slot = field_75151_b.get(slotId);
			ItemStack inSlot = slot.func_75211_c();
			if (inSlot != null) result = inSlot.func_77946_l();
			if (inSlot == null)
			{
				if (held != null && slot.func_75214_a(held))
				{
					int n = button == 0 ? held.field_77994_a : 1;
					n = Math.min(n, slot.func_75219_a());
					slot.func_75215_d(held.func_77979_a(n));
					if (held.field_77994_a == 0) inv.func_70437_b(null);
				}
			}
			else if (slot.func_82869_a(player))
			{
				if (held == null)
				{
					int n = button == 0 ? inSlot.field_77994_a : (inSlot.field_77994_a + 1) / 2;
					ItemStack taken = slot.func_75209_a(n);
					inv.func_70437_b(taken);
					if (inSlot.field_77994_a == 0) slot.func_75215_d(null);
					slot.func_82870_a(player, taken);
				}
				else if (slot.func_75214_a(held))
				{
					if (inSlot.func_77973_b() == held.func_77973_b() && inSlot.func_77960_j() == held.func_77960_j() && ItemStack.func_77970_a(inSlot, held))
					{
						int n = button == 0 ? held.field_77994_a : 1;
						n = Math.min(n, Math.min(slot.func_75219_a(), held.func_77976_d()) - inSlot.field_77994_a);
						if (n > 0)
						{
							held.func_77979_a(n);
							inSlot.field_77994_a += n;
							if (held.field_77994_a == 0) inv.func_70437_b(null);
							slot.func_75218_e();
						}
					}
					else if (held.field_77994_a <= slot.func_75219_a())
					{
						slot.func_75215_d(held);
						inv.func_70437_b(inSlot);
					}
				}
				else if (inSlot.func_77973_b() == held.func_77973_b() && inSlot.func_77960_j() == held.func_77960_j() && ItemStack.func_77970_a(inSlot, held))
				{
					int n = inSlot.field_77994_a;
					if (n + held.field_77994_a <= held.func_77976_d())
					{
						held.field_77994_a += n;
						ItemStack taken = slot.func_75209_a(n);
						if (inSlot.field_77994_a == 0) slot.func_75215_d(null);
						slot.func_82870_a(player, taken);
					}
				}
			}
		}
		else if (mode == 1 && (button == 0 || button == 1))
		{
			if (slotId < 0) return null;
			Slot slot = field_75151_b.get(slotId);
			if (slot != null && slot.func_82869_a(player))
			{
				// Minecraft repeats the shift-click while the slot still holds the same item after
				// a move; this stub transfers only once.
				ItemStack moved = func_82846_b(player, slotId);
				if (moved != null) result = moved.func_77946_l();
			}
		}
		else if (mode == 2 && button >= 0 && button < 9)
		{
			Slot slot = field_75151_b.get(slotId);
			if (slot.func_82869_a(player))
			{
				ItemStack hotbar = inv.func_70301_a(button);
				ItemStack inSlot = slot.func_75211_c();
				// When the hotbar stack cannot go into this slot, Minecraft moves it to a free
				// inventory slot and still takes the slot's stack; this stub does nothing then.
				if (hotbar == null || slot.func_75214_a(hotbar))
				{
					inv.func_70299_a(button, inSlot);
					slot.func_75215_d(hotbar);
					if (inSlot != null) slot.func_82870_a(player, inSlot);
				}
			}
		}
		func_75142_b();
		return result;
	}

	// Moves a stack into slots start..end-1 (merging first); returns whether anything moved.
	protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse)
	{
		boolean moved = false;
		if (stack.func_77985_e())
		{
			for (int i = reverse ? end - 1 : start; stack.field_77994_a > 0 && (reverse ? i >= start : i < end); i += reverse ? -1 : 1)
			{
				Slot slot = field_75151_b.get(i);
				ItemStack there = slot.func_75211_c();
				if (there != null && there.func_77973_b() == stack.func_77973_b() && there.func_77960_j() == stack.func_77960_j() && ItemStack.func_77970_a(stack, there))
				{
					int total = there.field_77994_a + stack.field_77994_a;
					int max = stack.func_77976_d();
					if (total <= max) { stack.field_77994_a = 0; there.field_77994_a = total; slot.func_75218_e(); moved = true; }
					else if (there.field_77994_a < max) { stack.field_77994_a -= max - there.field_77994_a; there.field_77994_a = max; slot.func_75218_e(); moved = true; }
				}
			}
		}
		if (stack.field_77994_a > 0)
		{
			for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1)
			{
				Slot slot = field_75151_b.get(i);
				if (slot.func_75211_c() == null)
				{
					slot.func_75215_d(stack.func_77946_l());
					slot.func_75218_e();
					stack.field_77994_a = 0;
					moved = true;
					break;
				}
			}
		}
		return moved;
	}

	// Drops whatever the player still holds on the cursor.
	public void func_75134_a(EntityPlayer player)
	{
		InventoryPlayer inv = player.field_71071_by;
		if (inv.func_70445_o() != null)
		{
			player.func_70099_a(inv.func_70445_o(), 0.0F);
			inv.func_70437_b(null);
		}
	}

	public void func_75130_a(IInventory inventory) { func_75142_b(); }

	public void func_75141_a(int index, ItemStack stack) { func_75139_a(index).func_75215_d(stack); }

	public abstract boolean func_75145_c(EntityPlayer player);
}
