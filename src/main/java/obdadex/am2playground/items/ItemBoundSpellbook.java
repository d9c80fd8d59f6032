/*
 * AM2 spell book that must be bound to a Blood Magic owner before it can be used. While the owner
 * name is empty, a use only records the owner and returns the stack. Once bound, use goes to the
 * parent spell book. Release and per-tick use first call setTag to copy the book's owner into the
 * active spell's metadata under "bloodMagic", then forward to the shared ItemsCommonProxy.spell
 * item. On release, one check on the player opens GUI id 4 through FMLNetworkHandler instead of
 * casting. The book draws a cover layer and a decoration layer and lists its owner in the tooltip.
 */
package obdadex.am2playground.items;

import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import obdadex.am2playground.utils.PGUtils;

import am2.AMCore;
import am2.api.spell.ItemSpellBase;
import am2.items.ItemSpellBook;
import am2.items.ItemsCommonProxy;

import cpw.mods.fml.common.network.internal.FMLNetworkHandler;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public class ItemBoundSpellbook extends ItemSpellBook {
    /**
     * Filled during icon registration with the cover at index 0 and the decoration at index 1; it
     * stays null until then.
     */
    @SideOnly(Side.CLIENT)
    private IIcon[] spellbookIcon;
    private static final String name = "boundSpellbook";

    public ItemBoundSpellbook() {
        func_111206_d(name);
        func_77655_b(name);
        func_77637_a(ItemsCommonProxy.itemTab);
    }


    @Override
    public void func_94581_a(IIconRegister register) {
        spellbookIcon = new IIcon[2];
        spellbookIcon[0] = register.func_94245_a("am2pg:" + this.field_111218_cA + "_cover");
        spellbookIcon[1] = register.func_94245_a("am2pg:" + this.field_111218_cA + "_decoration");
    }

    @Override
    public IIcon func_77617_a(int meta) {
        // The single-pass icon is the cover.
        return func_77618_c(meta, 0);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public IIcon func_77618_c(int meta, int renderPass) {
        // Pass 0 draws the cover, and any other pass draws the decoration.
        return spellbookIcon[renderPass == 0 ? 0 : 1];
    }

    @Override
    public int func_82790_a(ItemStack stack, int pass) {
        // White for every stack and pass.
        return 0xffffff;
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        String retVal;

        // With an active spell the name reads "<book name> (<spell name>)" with the grey
        // section-sign colour code; without one, it is just the translated book name.
        ItemStack activeSpell = GetActiveItemStack(stack);
        String displayName = StatCollector.func_74838_a(this.func_77658_a() + ".name");

        if (activeSpell != null) {
            retVal = String.format("\u00A77%s (%s\u00A77)", displayName, activeSpell.func_82833_r());
        }

        else {
            retVal = displayName;
        }

        return retVal;
    }

    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List lines, boolean advanced)
    {
        lines.add("\u00A77" + StatCollector.func_74838_a("am2pg.tooltip.boundSpellbook"));

        ItemSpellBase activeScroll = this.GetActiveScroll(stack);
        ItemStack active = this.GetActiveItemStack(stack);
        lines.add("\u00A77" + StatCollector.func_74838_a("am2.tooltip.open"));

        // The active scroll appends its own lines, using the active spell stack.
        if (activeScroll != null) {
            activeScroll.func_77624_a(active, player, lines, advanced);
        }
        // The owner line is added only when the tag exists and its ownerName string is not empty.
        if (stack.func_77978_p()!=null&&!stack.func_77978_p().func_74779_i("ownerName").equals(""))
        {
            lines.add(StatCollector.func_74838_a("tooltip.owner.currentowner")+" "+stack.func_77978_p().func_74779_i("ownerName"));
        }
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        // An empty owner name means the book is unbound, so this use only binds it to the player
        // and returns the same stack.
        if (SoulNetworkHandler.getOwnerName(stack).equals("")) {
            PGUtils.checkAndSetItemOwner(stack, player);

            return stack;
        }

        else {
            return super.func_77659_a(stack, world, player);
        }
    }

    @Override
    public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int count) {
        if (player.func_70093_af()) {
            FMLNetworkHandler.openGui(player, AMCore.instance, 4, world, (int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v);
        }

        else {
            // Without an active spell, the release does nothing.
            ItemStack spell = this.GetActiveItemStack(stack);

            if (spell != null) {
                // The owner is copied on every release and every using tick before delegating, so
                // the spell stack carries the book's current owner name.
                this.setTag(spell, stack);

                ItemsCommonProxy.spell.func_77615_a(spell, world, player, count);
            }
        }
    }

    @Override
    public void onUsingTick(ItemStack stack, EntityPlayer player, int count) {
        ItemStack spell = this.GetActiveItemStack(stack);

        if (spell != null) {
            this.setTag(spell, stack);

            ItemsCommonProxy.spell.onUsingTick(spell, player, count);
        }
    }

    /**
     * Writes the book's owner name, which may be empty, into the spell's metadata under
     * "bloodMagic", changing the spell stack in place.
     */
    public void setTag(ItemStack spell, ItemStack book) {
        PGUtils.getSpellMetadata(spell).func_74778_a("bloodMagic", SoulNetworkHandler.getOwnerName(book));
    }
}
