/*
 * Applies the next stage to the entities whose UUID strings are stored in the spell item's NBT
 * under spellMetadata/Targets. When that list is empty it uses the given target instead. For each
 * entity, it applies the current stage to that entity and then runs the next stage with the entity
 * as both caster and target at its position. The static helpers read and write the UUID list and
 * resolve UUIDs against the world's loaded entities.
 */
package obdadex.am2playground.spell.shapes;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.SpellCastResult;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.world.World;

public class Guard extends AbstractShape
{

	public Guard(int index) {
		super("Guard", index, 0, new Object[] {new ItemStack(ItemsCommonProxy.rune, 1, 8), new ItemStack(ItemsCommonProxy.itemFocus), new ItemStack(ItemsCommonProxy.creatureFocus)}, false, false, true);
	}

	@Override
	public SpellCastResult beginStackStage(ItemSpellBase spell, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double x, double y, double z, int side, boolean offhand, int spellSlot)
	{
		SpellCastResult result = SpellCastResult.MALFORMED_SPELL_STACK;
    	boolean anySuccess = false;
    	String[] ids = getSpellTargets(stack);
    	// An empty list also covers a stack with no NBT. A null or non-living target then yields
    	// EFFECT_FAILED.
    	if(ids.length == 0) return applyToTarget(stack, caster, target, world, offhand, spellSlot);
    	for(String id: ids){
    		// An id with no loaded entity resolves to null, and applyToTarget reports failure for
    		// it.
    		Entity e = getEntityByUUID(world, id);
    		result = applyToTarget(stack, caster, e, world, offhand, spellSlot);
    		anySuccess |= result == SpellCastResult.SUCCESS;
    	}
    	// Success if any listed entity succeeded; otherwise the result of the last id.
    	return anySuccess? SpellCastResult.SUCCESS : result;
	}
	
	/**
	 * Returns EFFECT_FAILED for anything that is not living or is the caster itself. Otherwise
	 * both applications run, and either one succeeding makes the whole call succeed; when both
	 * fail, the second call's result is returned.
	 */
	public static SpellCastResult applyToTarget(ItemStack stack, EntityLivingBase caster, Entity e, World world, boolean offhand, int spellSlot){
		SpellCastResult result = SpellCastResult.EFFECT_FAILED;
    	boolean anySuccess = false;
    	if(e instanceof EntityLivingBase && e != caster){
    		EntityLivingBase newTarget = (EntityLivingBase) e;
    		result = SpellHelper.instance.applyStageToEntity(stack, caster, world, newTarget, 0, false);
    		if(result == SpellCastResult.SUCCESS) anySuccess = true;
    		result = SpellHelper.instance.applyStackStage(SpellUtils.instance.popStackStage(stack), newTarget, newTarget, newTarget.field_70165_t, newTarget.field_70163_u, newTarget.field_70161_v, spellSlot, world, false, offhand, spellSlot);
            if(result == SpellCastResult.SUCCESS) anySuccess = true;
    	}
    	return anySuccess? SpellCastResult.SUCCESS : result;
	}
	
	/**
	 * Scans the loaded entity list in order, comparing string UUIDs, so the cost grows with the
	 * number of loaded entities; it returns null when nothing matches.
	 */
	public static Entity getEntityByUUID(World world, String uuid){
        List<Entity> list = world.field_72996_f;
        for(Entity entity : list){
             if(entity != null && entity.func_110124_au().toString().equals(uuid)) return entity;
        }
        return null;
	}
	
	   /**
	    * Returns an empty array rather than null when there is no tag or no spellMetadata. Type 8
	    * is the NBT string tag, so only string entries are read.
	    */
	   public static String[] getSpellTargets(ItemStack spell)
	    {
	        if (!spell.func_77942_o() || !spell.func_77978_p().func_74764_b("spellMetadata"))
	        {
	            return new String[0];
	        }else{
		        NBTTagList list = spell.func_77978_p().func_74775_l("spellMetadata").func_150295_c("Targets", 8);
		        String[] s = new String[list.func_74745_c()];
		        for(int i = 0; i < list.func_74745_c(); i++){
		        	s[i] = list.func_150307_f(i);
		        }
		        return s;
	        }
	    }
	   
	    /**
	     * Creates the root tag and the spellMetadata compound when they are missing. Any earlier
	     * Targets list is replaced, not merged.
	     */
	    public static void setSpellTargets(ItemStack spell, String[] targets)
	    {
	        if (!spell.func_77942_o())
	        {
	        	spell.func_77982_d(new NBTTagCompound());
	        }
	        if (!spell.func_77978_p().func_74764_b("spellMetadata"))
	        {
	            spell.func_77978_p().func_74782_a("spellMetadata", new NBTTagCompound());
	        }
	        NBTTagList list = new NBTTagList();
	        for(String s: targets){
	        	list.func_74742_a(new NBTTagString(s));
	        }
	        spell.func_77978_p().func_74775_l("spellMetadata").func_74782_a("Targets", list);
	    }
	

}
