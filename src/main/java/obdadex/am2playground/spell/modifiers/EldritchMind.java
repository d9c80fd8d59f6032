/*
 * Spell modifier whose damage, duration, range and radius grow with the casting player's warp
 * counts from Thaumcraft.proxy.playerKnowledge. Both helpers fold the three counts into one score,
 * weighting getWarpPerm by 5, getWarpSticky by 3 and getWarpTemp by 1 over 100, and pass it
 * through MathHelper.func_76129_c. DURATION and DAMAGE use the multiplicative helper, RANGE and
 * RADIUS the additive one, and the mana cost is 1.618034 per unit of quantity.
 */
package obdadex.am2playground.spell.modifiers;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import thaumcraft.common.Thaumcraft;
import thaumcraft.common.config.ConfigItems;

public class EldritchMind extends AbstractModifier {
    public EldritchMind(int id) {
        super("EldritchMind", id, 1.618034f, EnumSet.of(
                SpellModifiers.DAMAGE, SpellModifiers.DURATION,
                SpellModifiers.RANGE, SpellModifiers.RADIUS),
                new Object[] {
                        new ItemStack(ItemsCommonProxy.rune, 1, 13),
                        new ItemStack(ConfigItems.itemEldritchObject),
                        new ItemStack(ItemsCommonProxy.itemOre, 1, 2),
                }
        );
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
        switch (type) {
            case RADIUS:
                return addOnWarp(caster, 1.5f);
            case RANGE:
                return addOnWarp(caster, 1.6f);
            case DURATION:
                return multOnWarp(caster, 5.0f);
            case DAMAGE:
                return multOnWarp(caster, 2.4f);
        }
        return 0.0f;
    }

    private float multOnWarp(EntityLivingBase entity, float value) {
        // A null caster or any non-player fails the instanceof test and gets the base value back
        // with no warp lookup.
        if (!(entity instanceof EntityPlayer)) return value;
        EntityPlayer player = (EntityPlayer)entity;
        String name = player.func_70005_c_();
        int temp = Thaumcraft.proxy.playerKnowledge.getWarpTemp(name);
        int sticky = Thaumcraft.proxy.playerKnowledge.getWarpSticky(name);
        int perm = Thaumcraft.proxy.playerKnowledge.getWarpPerm(name);
        // The weighted sum is an int, but dividing by 100.0f keeps the fraction: perm 10, sticky 5
        // and temp 5 give 70, so func_76129_c receives 0.7, not 0.
        return value * (0.5f + 2.0f * MathHelper.func_76129_c((5 * perm + 3 * sticky + temp) / 100.0f));
    }

    private float addOnWarp(EntityLivingBase entity, float value) {
        if (!(entity instanceof EntityPlayer)) return value;
        EntityPlayer player = (EntityPlayer)entity;
        String name = player.func_70005_c_();
        int temp = Thaumcraft.proxy.playerKnowledge.getWarpTemp(name);
        int sticky = Thaumcraft.proxy.playerKnowledge.getWarpSticky(name);
        int perm = Thaumcraft.proxy.playerKnowledge.getWarpPerm(name);
        // Unlike multOnWarp there is no 0.5 term: the result is the base value plus three times
        // the func_76129_c result.
        return value + 3.0f * MathHelper.func_76129_c((5 * perm + 3 * sticky + temp) / 100.0f);
    }
}
