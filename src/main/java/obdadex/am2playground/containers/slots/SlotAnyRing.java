package obdadex.am2playground.containers.slots;

import obdadex.am2playground.compat.aether.IAetherBauble;
import obdadex.am2playground.containers.inventory.InventoryRecursionRing;
import obdadex.am2playground.utils.PGUtils;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import com.gildedgames.the_aether.api.accessories.AccessoryType;

import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * 
 * Slot that accepts any Baubles or Aether ring
 * 
 */
public class SlotAnyRing extends Slot {

    /**
     * Kept with its concrete type so isSameRing can read inventoryRing.
     */
    InventoryRecursionRing inv;

    public SlotAnyRing(InventoryRecursionRing inv, int id, int x, int y) {
        super(inv, id, x, y);
        this.inv = inv;
    }

    /**
     * Rejects null, a stack equal to the ring the inventory already holds, and any stack with a
     * session hash. Otherwise accepts only ring-type Baubles the ring's player can equip, or
     * Aether ring accessories.
     */
    @Override
    public boolean func_75214_a(ItemStack stack) {
        if (stack == null || isSameRing(stack)) return false;

        if (stack.func_77973_b() instanceof IBauble) return ((IBauble) stack.func_77973_b()).getBaubleType(stack) == BaubleType.RING
                && ((IBauble) stack.func_77973_b()).canEquip(stack, inv.player);

        // Runs after the IBauble test, so an item implementing both is judged only by its Baubles
        // type.
        if (stack.func_77973_b() instanceof IAetherBauble) return ((IAetherBauble) stack.func_77973_b()).getAccessoryType(stack) == AccessoryType.RING;

        return false;
    }

    /**
     * Rejects the ring already held by the inventory and rings that carry a session hash
     * 
     */
    private boolean isSameRing(ItemStack stack) {
        return ItemStack.func_77989_b(stack, inv.inventoryRing) || PGUtils.getSessionHash(stack) != null;
    }

}
