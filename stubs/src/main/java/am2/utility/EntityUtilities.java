// Stand-in for Ars Magica 2's EntityUtilities: summon bookkeeping (owner, faction, duration) kept per entity.
package am2.utility;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class EntityUtilities {
	public static class SummonData {
		public int ownerID = -1;
		public boolean playerFaction;
		public int duration = -1;
	}

	private static final Map<EntityLivingBase, SummonData> summons = new WeakHashMap<>();
	private static final Map<EntityCreature, Boolean> aiDisabled = new WeakHashMap<>();

	public static SummonData getSummonData(EntityLivingBase e) {
		return summons.get(e);
	}

	public static boolean isSummon(EntityLivingBase e) {
		return e != null && summons.containsKey(e);
	}

	public static int getOwner(EntityLivingBase e) {
		SummonData d = summons.get(e);
		return d == null ? -1 : d.ownerID;
	}

	public static void setOwner(EntityLivingBase e, EntityLivingBase owner) {
		summons.computeIfAbsent(e, k -> new SummonData()).ownerID = owner == null ? -1 : owner.func_145782_y();
	}

	public static void makeSummon_PlayerFaction(EntityCreature e, EntityPlayer player, boolean storeForRevert) {
		SummonData d = summons.computeIfAbsent(e, k -> new SummonData());
		d.playerFaction = true;
		if (player != null) d.ownerID = player.func_145782_y();
	}

	public static void makeSummon_MonsterFaction(EntityCreature e, boolean storeForRevert) {
		summons.computeIfAbsent(e, k -> new SummonData()).playerFaction = false;
	}

	public static void setSummonDuration(EntityCreature e, int duration) {
		summons.computeIfAbsent(e, k -> new SummonData()).duration = duration;
	}

	public static int getSummonDuration(EntityLivingBase e) {
		SummonData d = summons.get(e);
		return d == null ? -1 : d.duration;
	}

	public static boolean isAIEnabled(EntityCreature e) {
		return !Boolean.TRUE.equals(aiDisabled.get(e));
	}

	public static void setAIEnabled(EntityCreature e, boolean enabled) {
		aiDisabled.put(e, !enabled);
	}
}
