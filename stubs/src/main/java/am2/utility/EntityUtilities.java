// Stand-in for Ars Magica 2's EntityUtilities: which entities are summons, and their owners' entity ids, kept per entity.
package am2.utility;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class EntityUtilities {
	// Owner entity id per summon, -1 for none.
	private static final Map<EntityLivingBase, Integer> summons = new WeakHashMap<>();

	public static boolean isSummon(EntityLivingBase e) {
		return e != null && summons.containsKey(e);
	}

	public static int getOwner(EntityLivingBase e) {
		return summons.getOrDefault(e, -1);
	}

	public static void setOwner(EntityLivingBase e, EntityLivingBase owner) {
		summons.put(e, owner == null ? -1 : owner.func_145782_y());
	}

	public static void makeSummon_PlayerFaction(EntityCreature e, EntityPlayer player, boolean storeForRevert) {
		if (player != null) summons.put(e, player.func_145782_y());
		else summons.putIfAbsent(e, -1);
	}

	public static void makeSummon_MonsterFaction(EntityCreature e, boolean storeForRevert) {
		summons.putIfAbsent(e, -1);
	}

	public static void setSummonDuration(EntityCreature e, int duration) {
		summons.putIfAbsent(e, -1);
	}

	public static boolean isAIEnabled(EntityCreature e) {
		return true;
	}
}
