/*
 * Provides a cosmetic "title" item for the Travellers Gear title slot that carries a localized
 * title name in NBT and supports Botania cosmetics. setTitle stores a translation key under
 * "title", and the tooltip translates it back. Creative tabs list one stack per title, while chest
 * loot and setRandomTitle draw only from the first six titles. The cosmetic logic follows the same
 * NBT layout as the warp amulet, and the gear tick, equip and unequip hooks have no effect.
 */
package obdadex.am2playground.items.baubles;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.items.ItemBase;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StatCollector;
import net.minecraft.util.WeightedRandomChestContent;
import net.minecraftforge.common.ChestGenHooks;

import travellersgear.api.ITravellersGear;

import vazkii.botania.api.item.ICosmeticAttachable;

@Optional.InterfaceList({
        @Optional.Interface(iface = "travellersgear.api.ITravellersGear", modid = "TravellersGear", striprefs = true),
        @Optional.Interface(iface = "vazkii.botania.api.item.ICosmeticAttachable", modid = "Botania")
}
)
public class ItemTravellersGearArcaneTitle extends ItemBase implements ITravellersGear, ICosmeticAttachable {

    // Entries are suffixes for "am2pg.tgtitle." keys. Random selection uses only indices 0 to 5,
    // so the last two titles come only from the creative list.
    private static final String[] titles = new String[] { "arcaneProtector", "lunarLancer", "solarWarrior", "arsMage", "anInfinitieWizard", "eternalSorcerer", "archmage", "kgk" };

    public ItemTravellersGearArcaneTitle() {
        super("arcaneTitle", "baubles", 1, null);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void func_77624_a(ItemStack stack, EntityPlayer player, List tooltip, boolean advanced) {
        if (GuiScreen.func_146272_n()) {
            // getSlot always returns 3, so the key looked up is "TG.desc.gearSlot.tg.3".
            tooltip.add(StatCollector.func_74837_a("TG.desc.gearSlot.tg." + getSlot(stack), new Object[0]));
            if (Compat.botaniaLoaded) {
                ItemStack cosmetic = getCosmeticItem(stack);
                if (cosmetic != null) {
                    addTooltipLine(String.format(StatCollector.func_74838_a("botaniamisc.hasCosmetic"), cosmetic.func_82833_r()), tooltip);
                }
            }
        } else {
            // The stored value is a key, so the title follows the client's language when shown.
            if (stack.func_77942_o() && stack.func_77978_p().func_74764_b("title")) {
                tooltip.add(StatCollector.func_74838_a(stack.func_77978_p().func_74779_i("title")));
            }
            if (Compat.botaniaLoaded) {
                addTooltipLine(StatCollector.func_74838_a("botaniamisc.shiftinfo"), tooltip);
            } else {
                tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.shiftinfo"));
            }
        }
    }

    private void addTooltipLine(String text, List<String> tooltip) {
        text = text.replaceAll("&", "§");
        tooltip.add(text);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        // One untitled stack plus one per title, giving nine entries.
        list.add(new ItemStack(this));
        for (String title : titles) {
            ItemStack s = new ItemStack(this);
            setTitle(s, title);
            list.add(s);
        }
    }

    // Random titles never include the last two entries
    @Override
    public WeightedRandomChestContent getChestGenBase(ChestGenHooks chest, Random rnd, WeightedRandomChestContent original) {
        // Changes the loot entry's own stack in place and returns the same entry; nextInt(6) gives
        // indices 0 to 5.
        setTitle(original.field_76297_b, titles[rnd.nextInt(titles.length - 2)]);
        return original;
    }

    @Override
    @Optional.Method(modid = "TravellersGear")
    public int getSlot(ItemStack stack) {
        return 3;
    }

    @Override
    @Optional.Method(modid = "TravellersGear")
    public void onTravelGearTick(EntityPlayer player, ItemStack stack) {
        wornTick(stack, player);
    }

    @Override
    @Optional.Method(modid = "TravellersGear")
    public void onTravelGearEquip(EntityPlayer player, ItemStack stack) {
        equip(stack, player);
    }

    @Override
    @Optional.Method(modid = "TravellersGear")
    public void onTravelGearUnequip(EntityPlayer player, ItemStack stack) {
        unequip(stack, player);
    }

    @Override
    @Optional.Method(modid = "Botania")
    public ItemStack getCosmeticItem(ItemStack stack) {
        if(stack != null && stack.func_77978_p() != null) {
            NBTTagCompound cmp = stack.func_77978_p().func_74775_l("cosmeticItem");
            if(cmp == null) return null;
            else return ItemStack.func_77949_a(cmp);
        }

        return null;
    }

    @Override
    @Optional.Method(modid = "Botania")
    public void setCosmeticItem(ItemStack stack, ItemStack cosmetic) {
        if (stack == null) return;
        NBTTagCompound tag = stack.func_77978_p();

        if(tag == null) {
            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }

        if(cosmetic == null) tag.func_82580_o("cosmeticItem");
        else tag.func_74782_a("cosmeticItem", cosmetic.func_77955_b(new NBTTagCompound()));
    }

    @Override
    @Optional.Method(modid = "Botania")
    public boolean hasContainerItem(ItemStack stack) {
        // Treats an attached cosmetic as the container item, so crafting returns it.
        return getContainerItem(stack) != null;
    }

    @Override
    @Optional.Method(modid = "Botania")
    public ItemStack getContainerItem(ItemStack itemStack) {
        return getCosmeticItem(itemStack);
    }

    @Override
    @Optional.Method(modid = "Botania")
    public boolean func_77630_h(ItemStack stack) {
        // Returning false keeps the container item in the crafting grid.
        return false;
    }

    public static void setTitle(ItemStack s, String title) {
        NBTTagCompound tag = s.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            s.func_77982_d(tag);
        }
        // Overwrites any earlier title, for example "archmage" becomes "am2pg.tgtitle.archmage".
        tag.func_74778_a("title", "am2pg.tgtitle." + title);
    }

    public static void setRandomTitle(ItemStack s) {
        // Uses field_77697_d with the same six-entry range as chest generation.
        setTitle(s, titles[field_77697_d.nextInt(titles.length - 2)]);
    }

    private void wornTick(ItemStack stack, EntityLivingBase player) {

    }

    private void equip(ItemStack stack, EntityLivingBase player) {

    }

    private void unequip(ItemStack stack, EntityLivingBase player) {

    }
}
