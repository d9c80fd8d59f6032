/*
 * Armour imbuement with id "lhr" and icon index 2, in the first tier, whose only application type
 * is NONE. Its effect method does nothing and returns false. It lists only slot 9, has no
 * cooldown, cannot apply while cooling down and adds no armour damage.
 */
package obdadex.am2playground.imbuement.imbuements;

import am2.api.items.armor.IArmorImbuement;
import am2.api.items.armor.ImbuementApplicationTypes;
import am2.api.items.armor.ImbuementTiers;

import java.util.EnumSet;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class NatureSickleLeafHarvestRadius implements IArmorImbuement {
    @Override
    public String getID() {
        return "lhr";
    }

    @Override
    public int getIconIndex() {
        return 2;
    }

    @Override
    public ImbuementTiers getTier() {
        return ImbuementTiers.FIRST;
    }

    @Override
    public EnumSet<ImbuementApplicationTypes> getApplicationTypes() {
        return EnumSet.of(ImbuementApplicationTypes.NONE);
    }

    @Override
    public boolean applyEffect(EntityPlayer player, World world, ItemStack itemStack, ImbuementApplicationTypes imbuementApplicationTypes, Object... objects) {
        return false;
    }

    @Override
    public int[] getValidSlots() {
        // Each call returns a freshly built one-element array, so changes made by a caller are not
        // seen by later calls.
        return new int[]{9};
    }

    @Override
    public boolean canApplyOnCooldown() {
        return false;
    }

    @Override
    public int getCooldown() {
        return 0;
    }

    @Override
    public int getArmorDamage() {
        return 0;
    }
}
