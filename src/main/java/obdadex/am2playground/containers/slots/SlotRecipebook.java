/*
 * Slot for the grimoire recipe screen, backed by a GrimoireRecipeData inventory that also holds
 * the recipe state. It admits an unfinished recipe book, a plain book, a binding catalyst, a
 * crystal phylactery or a spell. A catalyst or phylactery is recorded in the data and the slot
 * stays empty. A spell loads its recipe and locks editing, and taking out the recipe book writes
 * the recipe into it.
 */
package obdadex.am2playground.containers.slots;

import obdadex.am2playground.containers.inventory.GrimoireRecipeData;
import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.ItemSpellBase;
import am2.items.ItemBindingCatalyst;
import am2.items.ItemCrystalPhylactery;
import am2.items.ItemsCommonProxy;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;

public class SlotRecipebook extends Slot {

    public SlotRecipebook(GrimoireRecipeData data, int id, int x, int y) {
        super(data, id, x, y);
        this.data = data;
    }

    GrimoireRecipeData data;

    @Override
    public boolean func_75214_a(ItemStack s) {
        if (s == null || s.func_77973_b() == null) return false;
        // A recipe book counts as unfinished when it has no tag or its spellFinalized flag is
        // false, so a finalized book is refused.
        if (s.func_77973_b() == Items.field_151164_bB && (s.func_77978_p() == null || !s.func_77978_p().func_74767_n("spellFinalized"))) return true;
        if (s.func_77973_b() == Items.field_151099_bA) return true;
        if (s.func_77973_b() == ItemsCommonProxy.bindingCatalyst) return true;
        if (s.func_77973_b() == ItemsCommonProxy.crystalPhylactery) return true;
        if (s.func_77973_b() == ItemsCommonProxy.spell) return true;
        return false;
    }

    @Override
    public void func_82870_a(EntityPlayer p, ItemStack s) {
        // Only the recipe book item is written, and only when the data reports a valid spell; the
        // parent handling runs in every case.
        if (s.func_77973_b() == Items.field_151164_bB)
            if (data.isSpellValid()) PGUtils.writeRecipeBook(data, s, p, data.getSpellName());
        super.func_82870_a(p, s);
    }

    @Override
    public void func_75218_e() {
        // Empty or non-spell content unlocks editing, while a spell fills the data from itself and
        // locks it.
        if (func_75211_c() == null || !(func_75211_c().func_77973_b() instanceof ItemSpellBase))
            data.canModify = true;
        else {
            data.initRecipe(func_75211_c());
            data.canModify = false;
        }

        super.func_75218_e();
    }

    @Override
    public void func_75215_d(ItemStack stack) {
        if (stack != null) {
            // The plain book is turned into an unfinished recipe book
            if (stack.func_77973_b() == Items.field_151099_bA) {
                stack.func_150996_a(Items.field_151164_bB);
                stack.func_151001_c(StatCollector.func_74838_a("am2.tooltip.unfinishedSpellRecipe"));
            } else if (stack.func_77973_b() instanceof ItemBindingCatalyst) {
                data.setBindingType(stack);
                // Nulling the local stack makes the parent store an empty slot, so the catalyst
                // lives on only as the recorded binding type.
                stack = null;
            } else if (stack.func_77973_b() instanceof ItemCrystalPhylactery) {
                data.setSummonType(stack);
                stack = null;
            }
        }
        super.func_75215_d(stack);
    }
}
