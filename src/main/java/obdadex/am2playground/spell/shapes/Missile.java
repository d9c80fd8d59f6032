/*
 * Launches a spell missile entity. Its speed, gravity, bounces, lifespan, pierce count and homing
 * range are read from the stack's modifiers, and the whole stack is given to it as its effect. The
 * entity is built and spawned only on the server, but success is returned on both sides. Only the
 * TCLProject variant fills the target-class filter and the water flag, from the modifiers of stage
 * 0.
 */
package obdadex.am2playground.spell.shapes;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.entities.EntitySpellMissile;
import obdadex.am2playground.utils.EnumAM2;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.enums.SpellCastResult;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Missile extends AbstractShape
{
	public Missile(int index) {
		super("Missile", index, 2.0F, new Object[]{new ItemStack(ItemsCommonProxy.itemOre, 1, 3), Items.field_151152_bP, new ItemStack(ItemsCommonProxy.essence, 1, 3)}, false, false, false);
	}

    public SpellCastResult beginStackStage(ItemSpellBase spell, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double entity_x, double entity_y, double entity_z, int side, boolean offhand, int spellSlot)
    {
    	if (!world.field_72995_K)
        {
    		double speed = SpellUtils.instance.getModifiedDouble_Add(SpellModifiers.SPEED, stack, caster, target, world, 0);
    		double gravity = SpellUtils.instance.getModifiedDouble_Add(SpellModifiers.GRAVITY, stack, caster, target, world, 0);
    		int bounces = SpellUtils.instance.getModifiedInt_Add(SpellModifiers.BOUNCE, stack, caster, target, world, 0);
        	// Lifespan is five times the multiplied DURATION value.
        	int lifespan = 5 * SpellUtils.instance.getModifiedInt_Mul(SpellModifiers.DURATION, stack, caster, target, world, 0);
        	// Pierces start at 0, so a missile with no PIERCING modifier does not pierce.
        	int pierces = SpellUtils.instance.getModifiedInt_Add(0, stack, caster, target, world, 0, SpellModifiers.PIERCING);
            // Homing starts at 1, so the range is 4 * 1 = 4 with no HOMING modifier.
            int homing = 4 * SpellUtils.instance.getModifiedInt_Add(1, stack, caster, target, world, 0, SpellModifiers.HOMING);
            boolean nonSolid = false;
            List<Class<?>> targets = new ArrayList<Class<?>>();
            // In other variants the target list stays empty and nonSolid stays false.
            if(AM2PG.AM_VERSION == EnumAM2.TCLProject){
            	for(ISpellModifier m: SpellUtils.instance.getModifiersForStage(stack, 0)){
					for(SpellModifiers ms: m.getAspectsModified()){
						// Targets are matched by enum name, so these constants are not referenced
						// directly in this code.
						String name = ms.name();
		            	if(name.equals("TARGET_CREATURES")) targets.add(EntityAgeable.class);
		            	if(name.equals("TARGET_MONSTERS")) targets.add(EntityMob.class);
		            	if(name.equals("TARGET_PLAYERS")) targets.add(EntityPlayer.class);
		            	if(name.equals("TARGET_BLOCKS")) targets.add(Block.class);
		            	if(ms == SpellModifiers.TARGET_NONSOLID_BLOCKS) nonSolid = true;
		            }
            	}
            }
            EntitySpellMissile missile = new EntitySpellMissile(world, caster, speed, lifespan, targets);
            missile.setShootingEntity(caster);
            missile.setBounces(bounces);
            // The full stack is passed here, not a popped stage.
            missile.setEffectStack(stack);
            if(nonSolid) missile.setTargetWater();
            missile.setGravity(gravity);
            missile.setNumPierces(pierces);
            missile.setHomingRange(homing);
            world.func_72838_d(missile); 
        }
        return SpellCastResult.SUCCESS;
    }
}
