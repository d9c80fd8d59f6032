/*
 * Armor piece made of the sunstone alloy material, built for a given slot. How much it wears
 * depends on the damage source, and it shows no enchantment glint.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.utils.PGUtils;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

import thaumcraft.api.damagesource.DamageSourceThaumcraft;

public class ItemHellArmor extends ItemArmorBase {

    public ItemHellArmor(int slot) {
        super(PGUtils.SUNSTONE_ALLOY_ARMOR, slot);
    }

    @Override
    public void damageArmor(EntityLivingBase entity, ItemStack stack, DamageSource source, int damage, int slot) {
        // Fall, suffocation, drowning, starvation and void damage cause no wear at all.
        if (source == DamageSource.field_76379_h || source == DamageSource.field_76368_d ||
                source == DamageSource.field_76369_e || source == DamageSource.field_76366_f ||
                source == DamageSource.field_76380_i) return;
        // Explosions wear 40 times the damage, so 3 becomes 120. Magic and Thaumcraft damage wear
        // half, rounded down, so 1 becomes 0. Every other source wears the full amount.
        if (source.func_94541_c()) stack.func_77972_a(damage * 40, entity);
        else if (!source.func_82725_o() && !(source instanceof DamageSourceThaumcraft))
            stack.func_77972_a(damage, entity);
        else stack.func_77972_a(damage / 2, entity);
    }

    @Override
    public boolean hasEffect(ItemStack stack, int pass) {
        return false;
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return false;
    }

}
