/*
 * Applies the next spell stage at the caster's saved mark instead of at the caster. Only players
 * can cast it. It stops with a chat message when the player has astral distortion, has no mark, or
 * has a mark in another dimension. It also stops when the world check over the blocks around the
 * mark fails. It then tries entities in a one-block box at the mark, falls back to the ground at
 * the mark's block, and on the server spawns a dummy effect entity there that carries the
 * remaining stages.
 */
package obdadex.am2playground.spell.shapes;

import obdadex.am2playground.entities.EntityDummySpellEffect;
import obdadex.am2playground.utils.AM2Mark;
import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.SpellCastResult;
import am2.api.spell.enums.SpellModifiers;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public class Distant extends AbstractShape
{

	public Distant(int index) {
		super("Distant", index, (float)Math.PI, new Object[]{new ItemStack(ItemsCommonProxy.rune, 1, 4), new ItemStack(Items.field_151111_aL), new ItemStack(ItemsCommonProxy.chargeFocus), new ItemStack(ItemsCommonProxy.creatureFocus)}, false, false, false);
	}

	@Override
	public SpellCastResult beginStackStage(ItemSpellBase spell, ItemStack stack, EntityLivingBase caster, EntityLivingBase target, World world, double entity_x, double entity_y, double entity_z, int side, boolean offhand, int spellSlot)
	{
		SpellCastResult result = SpellCastResult.EFFECT_FAILED;
		// Marks are looked up per player, so any other caster fails without a message.
		if(!(caster instanceof EntityPlayer)) return result;
		EntityPlayer p = (EntityPlayer)caster;
		AM2Mark mark = PGUtils.getMark(p);
		if(p.func_82165_m(BuffList.astralDistortion.field_76415_H))
    	{
    		p.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2.tooltip.cantTeleport")));
    		return result;
    	}else if(mark == null){
    		p.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2.tooltip.noMark"))); 
    		return result;
    	}else if(mark.dimension != p.field_71093_bK){
    		p.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("am2.tooltip.diffDimMark")));
    		return result;
    	}
        // The mark holds exact coordinates, and flooring gives its block; for example, a mark x of
        // -2.3 becomes block -3.
        int x = MathHelper.func_76128_c(mark.x);
        int y = MathHelper.func_76128_c(mark.y);
        int z = MathHelper.func_76128_c(mark.z);   
    	// Covers a 3x3x3 cube centred on the mark's block; if the check fails, nothing is applied
    	// and no message is sent.
    	boolean tpIn = world.func_72904_c(x - 1, y - 1, z - 1, x + 1, y + 1, z + 1);
    	if(!tpIn) return result;
    	// With this modifier the entity search is skipped and the stage goes straight to the
    	// ground.
    	boolean aoe =
    		SpellUtils.instance.modifierIsPresent(SpellModifiers.TARGET_NONSOLID_BLOCKS, stack);
        if(!aoe){
	    	// This box is one block wide and centred on the exact mark, not on the floored block.
	    	List<Entity> entities = world.func_72872_a(Entity.class, AxisAlignedBB.func_72330_a(mark.x - 0.5, mark.y - 0.5, mark.z - 0.5, mark.x + 0.5, mark.y + 0.5, mark.z + 0.5));
	    	for(Entity e: entities){
	        	result = SpellHelper.instance.applyStageToEntity(stack, caster, world, e, 0, offhand);
	        	// Stops at the first entity that accepts the stage; otherwise result keeps the
	        	// last failure, which triggers the ground fallback.
	        	if(result == SpellCastResult.SUCCESS) break;
	        }
        }
        if(result != SpellCastResult.SUCCESS){
        	// Side -1 is passed because the hit has no block face.
        	SpellHelper.instance.applyStageToGround(stack, caster, world, x, y, z, -1, 0, 0, 0, 0, offhand);
        }
        // field_72995_K is true on the client, so the ghost is spawned only by the server.
        if(!world.field_72995_K){
        	EntityDummySpellEffect ghost = new EntityDummySpellEffect(p, SpellUtils.instance.popStackStage(stack));
        	ghost.func_70107_b(mark.x, mark.y, mark.z);
        	world.func_72838_d(ghost);
        }
		// Once the mark checks pass, success is returned even when neither the entity nor the
		// ground stage succeeded.
		return SpellCastResult.SUCCESS;
	}

}
