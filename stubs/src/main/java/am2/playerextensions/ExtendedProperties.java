// Stand-in for Ars Magica 2's ExtendedProperties: per-entity mana, burnout, magic level/XP, contingencies, mark, summons; NBT save/load.
package am2.playerextensions;

import java.util.ArrayList;
import java.util.List;

import am2.api.IExtendedProperties;
import am2.api.math.AMVector3;
import am2.api.spell.enums.ContingencyTypes;
import am2.network.AMDataReader;
import am2.network.AMDataWriter;
import am2.spell.SpellHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

public class ExtendedProperties implements IExtendedProperties, IExtendedEntityProperties {
	public static final String identifier = "ArsMagicaExProps";

	public EntityLivingBase entity;
	public float TK_Distance = 8;

	private float currentMana;
	private float bonusCurrentMana;
	private float currentFatigue;
	private float maxFatigue = 1;
	private int magicLevel;
	private float magicXP;
	private int numSummons;
	private int updateFlags;

	private ContingencyTypes[] contingencyTypes;
	private ItemStack[] contingencyStacks;

	private boolean markSet;
	private double markX, markY, markZ;
	private int markDimension;

	public ExtendedProperties() {
		List<ContingencyTypes> types = new ArrayList<>();
		for (ContingencyTypes t : ContingencyTypes.values()) if (t != ContingencyTypes.NONE) types.add(t);
		contingencyTypes = types.toArray(new ContingencyTypes[0]);
		contingencyStacks = new ItemStack[contingencyTypes.length];
	}

	public static ExtendedProperties For(EntityLivingBase living) {
		if (living == null) return null;
		Object o = living.getExtendedProperties(identifier);
		if (o instanceof ExtendedProperties) return (ExtendedProperties) o;
		ExtendedProperties p = new ExtendedProperties();
		living.registerExtendedProperties(identifier, p);
		p.init(living, living.field_70170_p);
		return p;
	}

	@Override
	public void init(Entity e, World world) {
		if (e instanceof EntityLivingBase) entity = (EntityLivingBase) e;
	}

	// mana
	public float getCurrentMana() {
		return currentMana;
	}

	public void setCurrentMana(float mana) {
		currentMana = Math.max(0, Math.min(mana, getMaxMana()));
		setUpdateFlag(1);
	}

	public float getMaxMana() {
		float level = magicLevel;
		return (float) (Math.pow(level, 1.5) * (85 * level / 100f) + 500);
	}

	public boolean deductMana(float amount) {
		float fromBonus = Math.min(bonusCurrentMana, amount);
		bonusCurrentMana -= fromBonus;
		amount -= fromBonus;
		boolean enough = currentMana >= amount;
		setCurrentMana(currentMana - amount);
		return enough;
	}

	public float getBonusCurrentMana() {
		return bonusCurrentMana;
	}

	// burnout
	public float getCurrentFatigue() {
		return currentFatigue;
	}

	public void setCurrentFatigue(float fatigue) {
		currentFatigue = fatigue;
		setUpdateFlag(2);
	}

	public void addBurnout(float amount) {
		setCurrentFatigue(currentFatigue + amount);
	}

	// magic level
	public int getMagicLevel() {
		return magicLevel;
	}

	public void setMagicLevel(int level) {
		magicLevel = Math.max(0, level);
		maxFatigue = magicLevel * 10 + 1;
		setUpdateFlag(4);
	}

	public void setMagicLevelWithMana(int level) {
		setMagicLevel(level);
		setCurrentMana(getMaxMana());
		currentFatigue = 0;
	}

	public float getXPToNextLevel() {
		return (float) Math.pow(magicLevel * 0.25f, 1.5f) + 1;
	}

	public void addMagicXP(float xp) {
		magicXP += xp;
		while (magicXP >= getXPToNextLevel()) {
			magicXP -= getXPToNextLevel();
			setMagicLevelWithMana(magicLevel + 1);
		}
		setUpdateFlag(8);
	}

	// summons
	public int getMaxSummons() {
		return 1;
	}

	public boolean getCanHaveMoreSummons() {
		return numSummons < getMaxSummons();
	}

	// ticking
	public void manaBurnoutTick() {
		if (currentMana < getMaxMana()) setCurrentMana(currentMana + getMaxMana() / 400f);
		if (currentFatigue > 0) setCurrentFatigue(Math.max(0, currentFatigue - Math.max(0.01f, maxFatigue / 400f)));
	}

	// contingencies
	private boolean isEmpty(ItemStack s) {
		return s == null || s.func_77973_b() == Items.field_151126_ay;
	}

	public ItemStack getContingencyEffect(int index) {
		return index >= 0 && index < contingencyStacks.length ? contingencyStacks[index] : null;
	}

	public ContingencyTypes getContingencyType() {
		for (int i = 0; i < contingencyTypes.length && i < contingencyStacks.length; i++)
			if (!isEmpty(contingencyStacks[i])) return contingencyTypes[i];
		return ContingencyTypes.NONE;
	}

	public ItemStack getContingencyEffect() {
		ContingencyTypes t = getContingencyType();
		for (int i = 0; i < contingencyTypes.length; i++) if (contingencyTypes[i] == t) return contingencyStacks[i];
		return null;
	}

	public void setContingency(ContingencyTypes type, ItemStack stack) {
		if (type == null || type == ContingencyTypes.NONE) {
			for (int i = 0; i < contingencyStacks.length; i++) contingencyStacks[i] = null;
		} else {
			for (int i = 0; i < contingencyTypes.length; i++) if (contingencyTypes[i] == type) contingencyStacks[i] = stack;
		}
		setUpdateFlag(64);
	}

	public void procContingency() {
		ContingencyTypes t = getContingencyType();
		if (t == ContingencyTypes.NONE) return;
		ItemStack spell = getContingencyEffect().func_77946_l();
		setContingency(t, null);
		if (entity != null && !entity.field_70170_p.field_72995_K)
			SpellHelper.instance.applyStackStage(spell, entity, entity, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, 0, entity.field_70170_p, false, false, 0);
		forceSync();
	}

	// mark
	public boolean getMarkSet() {
		return markSet;
	}

	public AMVector3 getMarkLocation() {
		return new AMVector3(markX, markY, markZ);
	}

	public int getMarkDimension() {
		return markDimension;
	}

	public void setMarkLocation(double x, double y, double z, int dimension) {
		markX = x;
		markY = y;
		markZ = z;
		markDimension = dimension;
		markSet = true;
		setUpdateFlag(16);
	}

	// sync
	private void setUpdateFlag(int flag) {
		updateFlags |= flag;
	}

	public void forceSync() {
		updateFlags = 0;
	}

	public byte[] getUpdateData() {
		AMDataWriter w = new AMDataWriter();
		NBTTagCompound tag = new NBTTagCompound();
		saveNBTData(tag);
		w.add(tag);
		return w.generate();
	}

	public boolean handleDataPacket(byte[] data) {
		loadNBTData(new AMDataReader(data, false).getNBTTagCompound());
		return true;
	}

	// NBT
	@Override
	public void saveNBTData(NBTTagCompound compound) {
		NBTTagCompound tag = new NBTTagCompound();
		tag.func_74776_a("curMana", currentMana);
		tag.func_74776_a("bonusMana", bonusCurrentMana);
		tag.func_74776_a("curFatigue", currentFatigue);
		tag.func_74776_a("maxFatigue", maxFatigue);
		tag.func_74768_a("magicLevel", magicLevel);
		tag.func_74776_a("magicXP", magicXP);
		tag.func_74768_a("numSummons", numSummons);
		tag.func_74757_a("markSet", markSet);
		tag.func_74776_a("markX", (float) markX);
		tag.func_74776_a("markY", (float) markY);
		tag.func_74776_a("markZ", (float) markZ);
		tag.func_74768_a("markDimension", markDimension);
		for (int i = 0; i < contingencyTypes.length; i++) {
			String key = "contingency_" + contingencyTypes[i].name();
			if (!isEmpty(contingencyStacks[i])) {
				NBTTagCompound s = new NBTTagCompound();
				contingencyStacks[i].func_77955_b(s);
				tag.func_74782_a(key, s);
			}
		}
		compound.func_74782_a(identifier, tag);
	}

	@Override
	public void loadNBTData(NBTTagCompound compound) {
		if (!compound.func_74764_b(identifier)) return;
		NBTTagCompound tag = compound.func_74775_l(identifier);
		currentMana = tag.func_74760_g("curMana");
		bonusCurrentMana = tag.func_74760_g("bonusMana");
		currentFatigue = tag.func_74760_g("curFatigue");
		maxFatigue = tag.func_74760_g("maxFatigue");
		magicLevel = tag.func_74762_e("magicLevel");
		magicXP = tag.func_74760_g("magicXP");
		numSummons = tag.func_74762_e("numSummons");
		markSet = tag.func_74767_n("markSet");
		markX = tag.func_74760_g("markX");
		markY = tag.func_74760_g("markY");
		markZ = tag.func_74760_g("markZ");
		markDimension = tag.func_74762_e("markDimension");
		for (int i = 0; i < contingencyTypes.length; i++) {
			String key = "contingency_" + contingencyTypes[i].name();
			contingencyStacks[i] = tag.func_74764_b(key) ? ItemStack.func_77949_a(tag.func_74775_l(key)) : null;
		}
	}
}
