// Stand-in for Minecraft 1.7.10's DataWatcher: only what the mod calls.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

public class DataWatcher {
	private final Entity owner;
	private final Map<Integer, Object> values = new HashMap<Integer, Object>();

	public DataWatcher(Entity owner) {
		this.owner = owner;
	}

	public void func_75682_a(int id, Object value) {
		if (id > 31) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 31)");
		if (values.containsKey(id)) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
		values.put(id, value);
	}

	public void func_82709_a(int id, int type) {
		func_75682_a(id, null);
	}

	public void func_75692_b(int id, Object value) {
		if (!values.containsKey(id)) throw new NullPointerException("No data value for id " + id);
		// Nothing is marked as changed, whereas Minecraft flags the entry so it gets sent to
		// clients.
		values.put(id, value);
	}

	public byte func_75683_a(int id) {
		return (Byte) values.get(id);
	}

	public int func_75679_c(int id) {
		return (Integer) values.get(id);
	}

	public float func_111145_d(int id) {
		return (Float) values.get(id);
	}

	public String func_75681_e(int id) {
		return (String) values.get(id);
	}

	public ItemStack func_82710_f(int id) {
		return (ItemStack) values.get(id);
	}
}
