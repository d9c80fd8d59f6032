// Stand-in for Minecraft 1.7.10's PlayerCapabilities: only what the mod calls.
package net.minecraft.entity.player;

import net.minecraft.nbt.NBTTagCompound;

public class PlayerCapabilities {
	public boolean field_75102_a;
	public boolean field_75100_b;
	public boolean field_75101_c;
	public boolean field_75098_d;
	public boolean field_75099_e = true;
	private float flySpeed = 0.05F;
	private float walkSpeed = 0.1F;

	public float func_75093_a() {
		return flySpeed;
	}

	public void func_75092_a(float speed) {
		this.flySpeed = speed;
	}

	public void func_75091_a(NBTTagCompound tag) {
		NBTTagCompound a = new NBTTagCompound();
		a.func_74757_a("invulnerable", field_75102_a);
		a.func_74757_a("flying", field_75100_b);
		a.func_74757_a("mayfly", field_75101_c);
		a.func_74757_a("instabuild", field_75098_d);
		a.func_74757_a("mayBuild", field_75099_e);
		a.func_74776_a("flySpeed", flySpeed);
		a.func_74776_a("walkSpeed", walkSpeed);
		tag.func_74782_a("abilities", a);
	}

	public void func_75095_b(NBTTagCompound tag) {
		// Minecraft also requires the abilities tag to be a compound; this stub checks only that
		// the key exists.
		if (!tag.func_74764_b("abilities")) return;
		NBTTagCompound a = tag.func_74775_l("abilities");
		field_75102_a = a.func_74767_n("invulnerable");
		field_75100_b = a.func_74767_n("flying");
		field_75101_c = a.func_74767_n("mayfly");
		field_75098_d = a.func_74767_n("instabuild");
		if (a.func_74764_b("mayBuild")) field_75099_e = a.func_74767_n("mayBuild");
		if (a.func_74764_b("flySpeed")) flySpeed = a.func_74760_g("flySpeed");
		if (a.func_74764_b("walkSpeed")) walkSpeed = a.func_74760_g("walkSpeed");
	}
}
