package obdadex.am2playground.compat.aether;

import com.gildedgames.the_aether.api.accessories.AccessoryType;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

/**
 * Contract for items that act as Aether accessories: they report an accessory type per stack and
 * react to ticks, equipping and unequipping by a living entity.
 */
public interface IAetherBauble
{
    AccessoryType getAccessoryType(ItemStack stack);

    void onTick(ItemStack stack, EntityLivingBase player);

    void onEquip(ItemStack stack, EntityLivingBase player);

    void onUnequip(ItemStack stack, EntityLivingBase player);
}
