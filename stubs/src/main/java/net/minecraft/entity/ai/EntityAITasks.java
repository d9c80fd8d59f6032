// Stand-in for Minecraft 1.7.10's EntityAITasks: only what the mod calls.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.List;

public class EntityAITasks {
	public class EntityAITaskEntry {
		public EntityAIBase field_75733_a;
		public int field_75731_b;

		public EntityAITaskEntry(int priority, EntityAIBase action) {
			this.field_75731_b = priority;
			this.field_75733_a = action;
		}
	}

	public List<EntityAITaskEntry> field_75782_a = new ArrayList<EntityAITaskEntry>();
	private final List<EntityAITaskEntry> field_75780_b = new ArrayList<EntityAITaskEntry>();

	public void func_75776_a(int priority, EntityAIBase action) {
		this.field_75782_a.add(new EntityAITaskEntry(priority, action));
	}

	/**
	 * Each call here runs the full start check on every task, while Minecraft does that only once
	 * in three calls and otherwise only rechecks running tasks.
	 */
	public void func_75774_a() {
		List<EntityAITaskEntry> started = new ArrayList<EntityAITaskEntry>();
		for (EntityAITaskEntry e : new ArrayList<EntityAITaskEntry>(field_75782_a)) {
			boolean running = field_75780_b.contains(e);
			if (running) {
				if (this.canUse(e) && e.field_75733_a.func_75253_b()) continue;
				e.field_75733_a.func_75251_c();
				field_75780_b.remove(e);
			}
			if (this.canUse(e) && e.field_75733_a.func_75250_a()) {
				started.add(e);
				field_75780_b.add(e);
			}
		}
		for (EntityAITaskEntry e : started) e.field_75733_a.func_75249_e();
		for (EntityAITaskEntry e : new ArrayList<EntityAITaskEntry>(field_75780_b)) e.field_75733_a.func_75246_d();
	}

	private boolean canUse(EntityAITaskEntry entry) {
		for (EntityAITaskEntry other : field_75782_a) {
			if (other == entry || !field_75780_b.contains(other)) continue;
			if (entry.field_75731_b >= other.field_75731_b) {
				if ((entry.field_75733_a.func_75247_h() & other.field_75733_a.func_75247_h()) != 0) return false;
			} else if (!other.field_75733_a.func_75252_g()) {
				return false;
			}
		}
		return true;
	}
}
