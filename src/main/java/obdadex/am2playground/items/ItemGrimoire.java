/*
 * Implements a spell book item that keeps its spell line, recipe pages, binding, dye colour,
 * corner style and core in the stack's NBT. Reads and writes of spell data go through
 * GrimoireSpellData. A right-click does one of four things: it claims an unowned bound book for
 * the player, opens a spell or recipe GUI when the player is sneaking, starts item use, or shows
 * the vanilla book screen for finalized books. While the book is in use and when it is released,
 * the selected spell stack is tagged with a damage bonus and an optional owner name, then handed
 * to AM2's spell item; for a dummy spell, the real spell from the recipe data is used instead.
 * Rendering uses four layered passes, tinted by the colour, corners and core stored on the stack.
 */
package obdadex.am2playground.items;

import WayofTime.alchemicalWizardry.api.items.interfaces.IBindable;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.containers.AbstractContainerGrimoire;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData;
import obdadex.am2playground.containers.inventory.GrimoireSpellData;
import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.utils.IDyeable;
import obdadex.am2playground.utils.IGrimoireCore;
import obdadex.am2playground.utils.IGrimoireCorners;
import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.ItemSpellBase;
import am2.containers.InventorySpellBook;
import am2.items.ItemSpellBook;
import am2.items.ItemsCommonProxy;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.common.network.internal.FMLNetworkHandler;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreenBook;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

/**
 * FML strips the IBindable interface at load time when the mod with this id is absent, so the
 * class still loads without it. isBound also checks Compat.bloodmagicLoaded before any soul
 * network call is reached.
 */
@Optional.Interface(iface = "WayofTime.alchemicalWizardry.api.items.interfaces.IBindable", modid = "AWWayofTime")
public class ItemGrimoire extends ItemSpellBook implements IDyeable, IGrimoireCorners, IGrimoireCore, IBindable {

    /**
     * The order is the render pass order: the icon for pass i is customs[i], and getRenderPasses
     * returns this array's length, which is four.
     */
    private static final String[] CUSTOM_NAMES = {"pages", "cover", "corners", "core"};
    /**
     * NBT key whose presence alone marks the book as bound; its value is always an empty compound.
     */
    private static final String BOUND = "BloodySpells";
    private static final String name = "grimoire";
    private static final String special_name = "archmage";
    /**
     * setTag writes this under "damageBonus" into a spell's metadata just before that spell is
     * ticked or released.
     */
    private static final float damageBonus = 1.2F;
    private final IIcon[] customs = new IIcon[CUSTOM_NAMES.length];
    private IIcon archmage;

    /**
     * func_94581_a reuses the texture name set here as both the icon folder and the base icon file
     * name.
     */
    public ItemGrimoire() {
        func_111206_d("grimoire");
        func_77655_b(name);
        func_77637_a(ItemsCommonProxy.itemTab);
    }

    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list) {
        // Adds a copy of the shared template stack, so stacks in the creative tab never share NBT
        // with the template.
        list.add(PGItems.grimoireInstance.func_77946_l());
    }

    @Override
    public EnumRarity func_77613_e(ItemStack me) {
        return EnumRarity.epic;
    }

    @Override
    public String func_77653_i(ItemStack me) {
        ItemStack activeStack = GetActiveItemStack(me);
        String name = StatCollector.func_74838_a(func_77658_a() + ".name");
        // When a spell is selected, its own display name is appended in brackets after the
        // translated book name.
        if (activeStack != null) return String.format("\u00a77%s (%s\u00a77)", name, activeStack.func_82833_r());
        return name;
    }

    @Override
    public void func_77624_a(ItemStack me, EntityPlayer player, List text, boolean advanced) {
        text.add("\u00a77" + StatCollector.func_74838_a("am2pg.tooltip.grimoire"));
        ItemSpellBase activeSpell = GetActiveScroll(me);
        ItemStack activeStack = GetActiveItemStack(me);
        text.add("\u00a77" + StatCollector.func_74838_a("am2.tooltip.open"));
        // The active spell item builds its own tooltip lines from the currently selected spell
        // stack.
        if (activeSpell != null) activeSpell.func_77624_a(activeStack, player, text, advanced);
        // The owner line appears only while binding is active and the stored "ownerName" is
        // non-empty.
        if (isBound(me) && me.func_77978_p() != null && !me.func_77978_p().func_74779_i("ownerName").equals(""))
            text.add(StatCollector.func_74838_a("tooltip.owner.currentowner") + " " +
                    me.func_77978_p().func_74779_i("ownerName"));
    }

    /**
     * Adds or removes the binding marker. Binding also rewrites the cover colour, corners and
     * core, so a bound book looks distinct. With no tag and value false, the stack is returned
     * untouched because there is nothing to remove. The stack's item is cast to ItemGrimoire, so
     * this must only be called on grimoire stacks.
     */
    public static ItemStack setBound(ItemStack me, boolean value) {
        NBTTagCompound tag = me.func_77978_p();
        if (tag == null) {
            if (!value) return me;
            tag = new NBTTagCompound();
            me.func_77982_d(tag);
        }
        if (value) {
            tag.func_74782_a(BOUND, new NBTTagCompound());
            ItemGrimoire grimoire = (ItemGrimoire) me.func_77973_b();
            grimoire.setColor(me, 0xff4040);
            grimoire.setCorners(me, EnumGrimoireCorners.BOUND);
            grimoire.setCore(me, EnumGrimoireCores.YELLOW);
        } else tag.func_82580_o(BOUND);
        return me;
    }

    public static boolean isBound(ItemStack me) {
        // The marker counts only while Blood Magic is loaded; otherwise marked stacks behave as
        // unbound.
        return Compat.bloodmagicLoaded && me.func_77942_o() && me.func_77978_p().func_74764_b(BOUND);
    }

    @Override
    public ItemStack func_77659_a(ItemStack me, World world, EntityPlayer player) {
        // A bound book with no owner yet is claimed by the first player who right-clicks it, and
        // that click does nothing else.
        if (isBound(me) && SoulNetworkHandler.getOwnerName(me).equals(""))
            PGUtils.checkAndSetItemOwner(me, player);
        else if (player.func_70093_af() || player.field_71071_by.func_70431_c(me) || player.field_71070_bA != player.field_71069_bz) {
            if (!openGUI(world, player, me)) {
                // If openGUI declined because the player is not sneaking, normal item use starts
                // for the maximum duration, so the spell ticks and then fires on release.
                player.func_71008_a(me, func_77626_a(me));
            }
        } else if (world.field_72995_K && PGUtils.isFinalized(me)) openBookGUI(me, player);
        return me;
    }

    @SideOnly(Side.CLIENT)
    private static void openBookGUI(ItemStack me, EntityPlayer player) {
        Minecraft.func_71410_x().func_147108_a(new GuiScreenBook(player, me, false));
    }

    @Override
    public void onUsingTick(ItemStack me, EntityPlayer player, int duration) {
        ItemStack currentSpellStack = GetActiveItemStack(me);
        if (currentSpellStack != null) {
            // A dummy spell stands in for the real one kept at index 1 of the recipe data. If that
            // entry is missing or has no tag, the dummy stack itself is used.
            if (PGUtils.isDummySpell(me, currentSpellStack)) {
                ItemStack realSpell = GrimoireRecipeData.readInventoryRecipeNBT(me.func_77978_p())[1];
                if (realSpell != null && realSpell.func_77942_o()) {
                    // setTag runs before delegating so that the spell sees the bonus and owner on
                    // this same tick.
                    setTag(realSpell, me);
                    ItemsCommonProxy.spell.onUsingTick(realSpell, player, duration);
                    return;
                }
            }
            setTag(currentSpellStack, me);
            ItemsCommonProxy.spell.onUsingTick(currentSpellStack, player, duration);
        }
    }

    @Override
    public void func_77615_a(ItemStack me, World world, EntityPlayer player, int duration) {
        // Releasing while sneaking opens the GUI instead of casting; otherwise the same
        // dummy-to-real substitution as in onUsingTick applies.
        if (!openGUI(world, player, me)) {
            ItemStack currentSpellStack = GetActiveItemStack(me);
            if (currentSpellStack != null) {
                if (PGUtils.isDummySpell(me, currentSpellStack)) {
                    ItemStack realSpell = GrimoireRecipeData.readInventoryRecipeNBT(me.func_77978_p())[1];
                    if (realSpell != null && realSpell.func_77942_o()) {
                        setTag(realSpell, me);
                        ItemsCommonProxy.spell.func_77615_a(realSpell, world, player, duration);
                        return;
                    }
                }
                setTag(currentSpellStack, me);
                ItemsCommonProxy.spell.func_77615_a(currentSpellStack, world, player, duration);
            }
        }
    }

    /**
     * Changes the spell's metadata in place. The owner name goes under "bloodMagic" only for bound
     * books, while damageBonus (1.2) is written on every call.
     */
    public void setTag(ItemStack learnedSpell, ItemStack grimoireStack) {
        if (isBound(grimoireStack)) PGUtils.getSpellMetadata(learnedSpell).func_74778_a("bloodMagic",
                SoulNetworkHandler.getOwnerName(grimoireStack));
        PGUtils.getSpellMetadata(learnedSpell).func_74776_a("damageBonus", damageBonus);
    }

    @Override
    public void func_77663_a(ItemStack grimoireStack, World world, Entity entityHolding, int slot, boolean isHeld) {
        // Drop the session hash once the holder no longer has a grimoire container open
        if (!entityHolding.field_70170_p.field_72995_K && grimoireStack != null && PGUtils.getSessionHash(grimoireStack) != null &&
                (!(entityHolding instanceof EntityPlayer) ||
                        !(((EntityPlayer) entityHolding).field_71070_bA instanceof AbstractContainerGrimoire))) {
            // This runs only on the server, only when a session hash exists, and only when the
            // holder is not viewing an AbstractContainerGrimoire; any holder that is not a player
            // always qualifies.
            PGUtils.removeSessionHash(grimoireStack);
            // The superclass inventory tick therefore runs only in this same case, not on every
            // tick.
            super.func_77663_a(grimoireStack, world, entityHolding, slot, isHeld);
        }
    }

    @Override
    public ItemStack[] getActiveScrollInventory(ItemStack me) {
        return GrimoireSpellData.readLineSpells(me);
    }

    @Override
    public ItemSpellBase GetActiveScroll(ItemStack me) {
        ItemStack currentSpellStack = GetActiveItemStack(me);
        if (currentSpellStack == null) return null;
        return (ItemSpellBase) currentSpellStack.func_77973_b();
    }

    @Override
    public ItemStack GetActiveItemStack(ItemStack me) {
        return GrimoireSpellData.getSelected(me);
    }

    @Override
    public InventorySpellBook ConvertToInventory(ItemStack me) {
        return null;
    }

    @Override
    public void SetActiveSlot(ItemStack me, int activeIndex) {
        GrimoireSpellData.setInline(me, activeIndex);
    }

    @Override
    public int GetActiveSlot(ItemStack me) {
        return GrimoireSpellData.getInline(me);
    }

    public void replaceActiveItemStack(ItemStack me, ItemStack stack) {
        GrimoireSpellData.updateCurrentSpell(me, stack);
    }

    @Override
    public void UpdateStackTagCompound(ItemStack me, ItemStack[] inventory) {
        GrimoireSpellData.updateInventory(me, inventory);
    }

    @Override
    public int SetNextSlot(ItemStack me) {
        // Wraps forward: with a lineSize of N, slot N-1 becomes 0.
        int index = (GrimoireSpellData.getInline(me) + 1) % GrimoireSpellData.lineSize;
        GrimoireSpellData.setInline(me, index);
        return index;
    }

    @Override
    public int SetPrevSlot(ItemStack me) {
        // Adding lineSize before the modulo keeps the result non-negative, because Java's % keeps
        // the sign of the left operand; for example, slot 0 becomes lineSize-1.
        int index = (GetActiveSlot(me) - 1 + GrimoireSpellData.lineSize) % GrimoireSpellData.lineSize;
        GrimoireSpellData.setInline(me, index);
        return index;
    }

    @Override
    public ItemStack[] ReadFromStackTagCompound(ItemStack itemStack) {
        return GrimoireSpellData.readInventorySpellNBT(itemStack.func_77978_p());
    }

    /**
     * Returns true on both sides whenever the player is sneaking, so callers skip casting. Only
     * the server opens the GUI: the spell screen when the stored page is 0, the recipe screen for
     * any other page. The player's truncated coordinates are passed as the GUI position.
     */
    private boolean openGUI(World world, EntityPlayer playerEntity, ItemStack itemStack) {
        if (playerEntity.func_70093_af()) {
            if (!world.field_72995_K)
                FMLNetworkHandler.openGui(playerEntity, AM2PG.instance,
                        (GrimoireSpellData.getPage(itemStack) == 0
                                ? PGGuis.GUI.GRIMOIRE_SPELLS
                                : PGGuis.GUI.GRIMOIRE_RECIPES).ordinal(),
                        world, (int) playerEntity.field_70165_t, (int) playerEntity.field_70163_u, (int) playerEntity.field_70161_v);
            return true;
        }
        return false;
    }

    @Override
    public int getRenderPasses(int damage) {
        return CUSTOM_NAMES.length;
    }

    @Override
    public boolean func_77623_v() {
        // Without this, the game would not ask for several passes, and the per-pass icons and
        // colours below would go unused.
        return true;
    }

    @Override
    public void func_94581_a(IIconRegister iconRegister) {
        // Icons are registered under "am2pg:<texture name>/": the base icon, the archmage variant,
        // and one icon for each entry in CUSTOM_NAMES.
        String path = "am2pg:" + field_111218_cA + "/";
        field_77791_bV = iconRegister.func_94245_a(path + field_111218_cA);
        archmage = iconRegister.func_94245_a(path + special_name);
        for (int i = 0; i < CUSTOM_NAMES.length; ++i)
            customs[i] = iconRegister.func_94245_a(path + CUSTOM_NAMES[i]);
    }

    @Override
    public IIcon getIcon(ItemStack book, int pass, EntityPlayer player, ItemStack usingItem, int useRemaining) {
        // One hard-coded player name always gets the archmage icon instead of the layered icons.
        if (player.func_70005_c_().equals("ExampleMage")) return archmage;
        return getIcon(book, pass);
    }

    @Override
    public IIcon getIcon(ItemStack book, int pass) {
        // Without a core, pass 3 gets an icon whose texture coordinates are all zero, so the core
        // layer draws nothing.
        if (!hasCore(book) && pass > 2) return new IIcon() {
            @Override public int func_94211_a() {return 0;}
            @Override public int func_94216_b() {return 0;}
            @Override public float func_94209_e() {return 0;}
            @Override public float func_94212_f() {return 0;}
            @Override public float func_94214_a(double v) {return 0;}
            @Override public float func_94206_g() {return 0;}
            @Override public float func_94210_h() {return 0;}
            @Override public float func_94207_b(double v) {return 0;}
            @Override public String func_94215_i() { return ""; }
        };
        // The damage value is passed along, but func_77618_c picks the icon by pass alone.
        return func_77618_c(book.func_77960_j(), pass);
    }

    @Override
    public IIcon func_77617_a(int meta) {
        return this.field_77791_bV;
    }

    @Override
    public IIcon func_77618_c(int damage, int pass) {
        return customs[pass];
    }

    @Override
    public int func_82790_a(ItemStack book, int pass) {
        // Each pass gets its own tint: pass 1 uses the dye colour, pass 2 the corners' colour and
        // pass 3 the core's colour. Pass 0 and any other pass get 0xffffff, which leaves the
        // texture unchanged.
        switch (pass) {
            case 1:
                return getColor(book);
            case 2:
                return getCorners(book).getColor();
            case 3:
                return getCore(book).getColor();
        }
        return 0xffffff;
    }

    @Override
    public int defaultColor() {
        // getColor returns this whenever no int colour is stored.
        return 0x9C73C0;
    }

    @Override
    public boolean hasColor(ItemStack me) {
        if (!me.func_77942_o()) return false;
        NBTTagCompound nbt = me.func_77978_p();
        // NBT type ids 10 (compound) and 3 (int) are required, so a colour stored with any other
        // type counts as absent.
        if (!nbt.func_150297_b("display", 10)) return false;
        NBTTagCompound sub = nbt.func_74775_l("display");
        return sub.func_150297_b("color", 3);
    }

    @Override
    public void setColor(ItemStack me, int color) {
        NBTTagCompound tagCompound = me.func_77978_p();

        if (tagCompound == null) {
            tagCompound = new NBTTagCompound();
            me.func_77982_d(tagCompound);
        }

        // func_74775_l returns a new, detached compound when the key is missing. The check below
        // attaches it first; otherwise the colour written into it would be lost.
        NBTTagCompound subtag = tagCompound.func_74775_l("display");

        if (!tagCompound.func_150297_b("display", 10)) {
            subtag = new NBTTagCompound();
            tagCompound.func_74782_a("display", subtag);
        }

        subtag.func_74768_a("color", color);
    }

    @Override
    public int getColor(ItemStack me) {
        if (me.func_77942_o()) {
            NBTTagCompound subtag = me.func_77978_p().func_74775_l("display");

            // The colour is read only when it is stored as an int; anything else falls back to the
            // default colour.
            if (subtag != null && subtag.func_150297_b("color", 3)) return subtag.func_74762_e("color");
        }
        return defaultColor();
    }

    @Override
    public void removeColor(ItemStack me) {
        if (hasColor(me)) {
            NBTTagCompound subtag = me.func_77978_p().func_74775_l("display");
            subtag.func_82580_o("color");
        }
    }

    /**
     * Ordinals are stored as bytes under "spell_book_core", so reordering or inserting constants
     * changes the core of existing books. EMPTY must stay at ordinal 0, because a missing key
     * reads as 0 in getCore.
     */
    public enum EnumGrimoireCores {
        EMPTY(0xffffff),
        BLUE(0x66b2ff),
        GREEN(0x44cd29),
        RED(0xc04d4d),
        WHITE(0xffffff),
        YELLOW(0xffff00);

        private final int color;

        private EnumGrimoireCores(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    @Override
    public EnumGrimoireCores defaultCore() {
        return EnumGrimoireCores.EMPTY;
    }

    @Override
    public boolean hasCore(ItemStack me) {
        if (me.func_77942_o()) {
            NBTTagCompound nbt = me.func_77978_p();
            if (nbt.func_150297_b("spell_book_core", 1)) {
                // A stored EMPTY counts as no core, which also blanks the core render pass in
                // getIcon.
                return nbt.func_74771_c("spell_book_core") != EnumGrimoireCores.EMPTY.ordinal();
            }
        }
        return false;
    }

    @Override
    public void setCore(ItemStack me, EnumGrimoireCores core) {
        NBTTagCompound tagCompound = me.func_77978_p();

        if (tagCompound == null) {
            tagCompound = new NBTTagCompound();
            me.func_77982_d(tagCompound);
        }

        tagCompound.func_74774_a("spell_book_core", (byte) core.ordinal());
    }

    @Override
    public EnumGrimoireCores getCore(ItemStack me) {
        NBTTagCompound tagCompound = me.func_77978_p();
        if (tagCompound == null) return defaultCore();
        // If the tag exists but has no core key, the byte reads as 0 and gives EMPTY, which is the
        // same as the default.
        return EnumGrimoireCores.values()[tagCompound.func_74771_c("spell_book_core")];
    }

    @Override
    public void removeCore(ItemStack me) {
        if (hasCore(me)) me.func_77978_p().func_82580_o("spell_book_core");
    }

    /**
     * Ordinals are stored as bytes under "spell_book_corners". IRON at ordinal 0 is what a tag
     * without that key reads as, which matches defaultCorners.
     */
    public enum EnumGrimoireCorners {
        IRON(0xffffff),
        GOLD(0xffd700),
        SUNSTONE(0xe35f3d),
        COSMIC(0x000000),
        BOUND(0xffff00);

        private final int color;

        private EnumGrimoireCorners(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    @Override
    public EnumGrimoireCorners defaultCorners() {
        return EnumGrimoireCorners.IRON;
    }

    @Override
    public boolean hasCorners(ItemStack me) {
        if (!me.func_77942_o()) return false;
        NBTTagCompound tag = me.func_77978_p();
        // Only a byte-typed key counts as corners being set.
        return tag.func_150297_b("spell_book_corners", 1);
    }

    @Override
    public void setCorners(ItemStack me, EnumGrimoireCorners corners) {
        NBTTagCompound tagCompound = me.func_77978_p();

        if (tagCompound == null) {
            tagCompound = new NBTTagCompound();
            me.func_77982_d(tagCompound);
        }

        tagCompound.func_74774_a("spell_book_corners", (byte) corners.ordinal());
    }

    @Override
    public EnumGrimoireCorners getCorners(ItemStack me) {
        NBTTagCompound tagCompound = me.func_77978_p();
        if (tagCompound == null) return defaultCorners();
        return EnumGrimoireCorners.values()[tagCompound.func_74771_c("spell_book_corners")];
    }

    @Override
    public void removeCorners(ItemStack me) {
        if (hasCorners(me)) me.func_77978_p().func_82580_o("spell_book_corners");
    }

}
