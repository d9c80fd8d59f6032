// Stand-in for Minecraft 1.7.10's PotionEffect: only what the mod calls.
package net.minecraft.potion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class PotionEffect {
	private int potionID;
	private int duration;
	private int amplifier;
	private boolean ambient;
	private List<ItemStack> curativeItems;

	public PotionEffect(int id, int duration) {
		this(id, duration, 0);
	}

	public PotionEffect(int id, int duration, int amplifier) {
		this(id, duration, amplifier, false);
	}

	public PotionEffect(int id, int duration, int amplifier, boolean ambient) {
		this.potionID = id;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.curativeItems = new ArrayList<ItemStack>();
		if (Items.field_151117_aB != null) this.curativeItems.add(new ItemStack(Items.field_151117_aB));
	}

	public PotionEffect(PotionEffect other) {
		this.potionID = other.potionID;
		this.duration = other.duration;
		this.amplifier = other.amplifier;
		this.ambient = other.ambient;
		this.curativeItems = new ArrayList<ItemStack>(other.curativeItems);
	}

	public void func_76452_a(PotionEffect other) {
		// Effects of different ids are left unmerged here, while Minecraft prints an error and
		// merges them anyway.
		if (this.potionID != other.potionID) return;
		if (other.amplifier > this.amplifier) {
			this.amplifier = other.amplifier;
			this.duration = other.duration;
		} else if (other.amplifier == this.amplifier && this.duration < other.duration) {
			this.duration = other.duration;
		} else if (!other.ambient && this.ambient) {
			this.ambient = other.ambient;
		}
	}

	public int func_76456_a() {
		return potionID;
	}

	public int func_76459_b() {
		return duration;
	}

	public int func_76458_c() {
		return amplifier;
	}

	public boolean func_76455_a(EntityLivingBase entity) {
		if (this.duration > 0) {
			// An id with no registered Potion only counts down here, while Minecraft's lookup
			// would throw NullPointerException.
			Potion p = Potion.field_76425_a[potionID];
			if (p != null && p.func_76397_a(this.duration, this.amplifier)) this.func_76457_b(entity);
			this.func_76454_e();
		}
		return this.duration > 0;
	}

	private int func_76454_e() {
		return --this.duration;
	}

	public void func_76457_b(EntityLivingBase entity) {
		Potion p = Potion.field_76425_a[potionID];
		if (this.duration > 0 && p != null) p.func_76394_a(entity, this.amplifier);
	}

	public String func_76453_d() {
		Potion p = Potion.field_76425_a[potionID];
		return p == null ? "" : p.func_76393_a();
	}

	public List<ItemStack> getCurativeItems() {
		return curativeItems;
	}

	public NBTTagCompound func_82719_a(NBTTagCompound tag) {
		tag.func_74774_a("Id", (byte) potionID);
		tag.func_74774_a("Amplifier", (byte) amplifier);
		tag.func_74768_a("Duration", duration);
		tag.func_74757_a("Ambient", ambient);
		return tag;
	}

	public static PotionEffect func_82722_b(NBTTagCompound tag) {
		byte id = tag.func_74771_c("Id");
		if (id < 0 || id >= Potion.field_76425_a.length || Potion.field_76425_a[id] == null) return null;
		return new PotionEffect(id, tag.func_74762_e("Duration"), tag.func_74771_c("Amplifier"), tag.func_74767_n("Ambient"));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PotionEffect e && e.potionID == potionID && e.amplifier == amplifier && e.duration == duration && e.ambient == ambient;
	}

	@Override
	public int hashCode() {
		return (potionID * 31 + amplifier) * 31 + duration;
	}

	@Override
	public String toString() {
		return func_76453_d() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration;
	}
}
