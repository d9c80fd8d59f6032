/*
 * A Thaumcraft wand focus that keeps an Ars Magica spell stack in its NBT and casts it through the
 * wand, paying in vis. Right-click starts item use when the wand's focus holds a spell. Channeled
 * spells are then cast each tick in onUsingFocusTick, and other spells are cast once on release in
 * onPlayerStoppedUsingFocus. Both paths first make a simulated vis consume and then add upgrade
 * data to the spell's metadata with setTag. They cast, take the vis for real only on SUCCESS, and
 * strip the data again with removeTag. The vis cost comes from the spell's event-adjusted mana
 * cost, cut by frugal and split into aspects by the spell's affinities.
 */
package obdadex.am2playground.items.wands.foci;

import obdadex.am2playground.compat.thaumcraft.TC4AspectCompat;
import obdadex.am2playground.utils.PGUtils;

import am2.api.events.ManaCostEvent;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellCastResult;
import am2.spell.SpellHelper;
import am2.spell.SpellUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.wands.FocusUpgradeType;
import thaumcraft.api.wands.ItemFocusBasic;

public class ItemFocusSpell extends ItemFocusBasic {
    
    /**
     * The NBT key on the focus under which the whole spell stack is written.
     */
    private static final String SPELL_HOLDER = "AM2Spell";
    
    private IIcon depthIcon = null;
    private IIcon ornament;
    public static ResourceLocation DKIcon = new ResourceLocation("am2pg", "textures/foci/distortedKnowledge.png");
    /**
     * The custom upgrade takes the next free id, FocusUpgradeType.types.length at class-load time,
     * and has an empty aspect list.
     */
    public static FocusUpgradeType distortedKnowledge = new FocusUpgradeType(FocusUpgradeType.types.length, DKIcon, "focus.upgrade.distortedKnowledge.name", "focus.upgrade.distortedKnowledge.text", new AspectList());
    
    public ItemFocusSpell() {
        super();
        func_111206_d("focus/focus_spell");
        this.func_77655_b("focusSpell");
    }
    
    @Override
    public String getSortingHelper(ItemStack focus) {
        // Appending the hash of the spell's NBT sorts foci holding different spells apart; foci
        // without a spell get an empty suffix.
        return "ZX" + super.getSortingHelper(focus) + (hasSpell(focus) ? getSpell(focus).func_77978_p().hashCode() : "");
    }
    
    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister ir) {
        this.icon = ir.func_94245_a("am2pg:" + field_111218_cA);
        this.depthIcon = ir.func_94245_a("am2pg:" + field_111218_cA + "_depth");
        this.ornament = ir.func_94245_a("am2pg:" + field_111218_cA + "_orn");
    }
    
    @Override
    public IIcon getFocusDepthLayerIcon(ItemStack focus) {
        return depthIcon;
    }
    
    @Override
    public IIcon getOrnament(ItemStack focus) {
        return ornament;
    }
    
    @Override
    public int getFocusColor(ItemStack itemstack) {
        //r:221 g:238 b:238 = 0xDDEEEE
        return 14544622;
    }

    @Override
    public String func_77653_i(ItemStack focus) {
        ItemStack activeSpell = this.getSpell(focus);
        String name = super.func_77653_i(focus);
        // The stored spell's display name is shown in parentheses after the focus name.
        if (activeSpell != null)
            return String.format("§b%s §7(%s§7)", name, activeSpell.func_82833_r());
        else
            return String.format("§b%s", name);
    }
    
    @Override
    public boolean isVisCostPerTick(ItemStack focus) {
        // Channeled spells are billed per tick, which matches the per-tick casting in
        // onUsingFocusTick.
        return SpellUtils.instance.spellIsChanneled(getSpell(focus));
    }
    
    @Override
    public ItemStack onFocusRightClick(ItemStack focus, World world, EntityPlayer player, MovingObjectPosition target) {
        // The stack is read as a wand whose "focus" tag holds the focus. Only a spell-holding
        // focus starts use, and it does so with an effectively unlimited duration.
        if (hasSpell(ItemStack.func_77949_a(focus.func_77978_p().func_74775_l("focus"))))
            player.func_71008_a(focus, Integer.MAX_VALUE);
        return focus;
    }
    
    @Override
    public void onUsingFocusTick(ItemStack wand, EntityPlayer player, int count) {
        ItemStack focus = PGUtils.getFocusFromWand(wand);
        AspectList visCost = getVisCost(focus, player);
        // The fourth argument false makes this a dry run that checks the wand can pay without
        // taking any vis.
        if (ThaumcraftApiHelper.consumeVisFromWand(wand, player, visCost, false, false)) {
            ItemStack spell = getSpell(focus);
            // The upgrade data is written onto a fresh copy rebuilt from NBT and removed right
            // after the cast, so it exists only for this cast.
            setTag(spell, focus);
            if (SpellHelper.instance.applyStackStageOnUsing(spell, player, player, player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70170_p, true, true, count) == SpellCastResult.SUCCESS)
                ThaumcraftApiHelper.consumeVisFromWand(wand, player, visCost, true, false);
            removeTag(spell);
        }
    }
    
    @Override
    public void onPlayerStoppedUsingFocus(ItemStack wand, World world, EntityPlayer player, int count) {
        ItemStack focus = ItemStack.func_77949_a(wand.func_77978_p().func_74775_l("focus"));
        ItemStack spell = SpellUtils.instance.constructSpellStack(getSpell(focus));
        ISpellShape shape = SpellUtils.instance.getShapeForStage(spell, 0);
        // Channeled spells are already handled per tick, so release fires only non-channeled ones;
        // a null stage-0 shape casts nothing.
        if (shape != null && !shape.isChanneled()) {
            AspectList visCost = getVisCost(focus, player);
            if (ThaumcraftApiHelper.consumeVisFromWand(wand, player, visCost, false, false)) {
                setTag(spell, focus);
                if (SpellHelper.instance.applyStackStage(spell, player, null, player.field_70165_t, player.field_70163_u, player.field_70161_v, 0, world, true, true, 0) == SpellCastResult.SUCCESS)
                    ThaumcraftApiHelper.consumeVisFromWand(wand, player, visCost, true, false);
                removeTag(spell);
                // The arm swings whenever the vis check passed, whether or not the cast succeeded.
                player.func_71038_i();
            }
        }
    }
    
    public void setTag(ItemStack spell, ItemStack focus) {
        NBTTagCompound enchant = new NBTTagCompound();
        // The flag is always written, true or false, under the "visMagic" compound.
        enchant.func_74757_a("distortedKnowledge", isUpgradedWith(focus, distortedKnowledge));
        PGUtils.getSpellMetadata(spell).func_74782_a("visMagic", enchant);
        int potency = getUpgradeLevel(focus, FocusUpgradeType.potency);
        if (potency > 0)
            PGUtils.getSpellMetadata(spell).func_74776_a("damageBonus", (float)Math.pow(1.2, potency));
    }
    
    public void removeTag(ItemStack spell) {
        // Both keys are removed even when damageBonus was never set.
        PGUtils.getSpellMetadata(spell).func_82580_o("visMagic");
        PGUtils.getSpellMetadata(spell).func_82580_o("damageBonus");
    }
    
    @SideOnly(Side.CLIENT)
    public AspectList getVisCost(ItemStack focus) {
        // Client-only overload that uses the local player, and returns an empty cost when there is
        // no player or no focus.
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g; // no way if I don't have a player
        if (focus != null && player != null)
            return getVisCost(focus, player);
        return new AspectList();
    }
    
    public AspectList getVisCost(ItemStack focus, EntityPlayer player) {
        ItemStack spell = getSpell(focus);
        // A focus without a spell costs nothing.
        if (spell == null)
            return new AspectList();
        else
            spell = SpellUtils.instance.constructSpellStack(spell);
        SpellUtils.SpellRequirements reqs = SpellUtils.instance.getSpellRequirements(spell, player);
        ManaCostEvent mce = new ManaCostEvent(spell, player, reqs.manaCost, reqs.burnout);
        MinecraftForge.EVENT_BUS.post(mce);
        // Mana cost divided by 10, reduced by 20% per frugal level (at most 95%),
        // then split into aspects by the spell's affinities
        float manaCost = (mce.manaCost) / 10 * (1 - Math.min(0.95f, (0.2f * getUpgradeLevel(focus, FocusUpgradeType.frugal))));
        HashMap<Affinity, Float> affinityData = SpellUtils.instance.AffinityFor(spell);
        AspectList aspectCost = new AspectList();
        for (Map.Entry<Affinity, Float> affinity : affinityData.entrySet())
            for (Map.Entry<Aspect, Integer> aspects : TC4AspectCompat.getAffinityAspects(affinity.getKey()).aspects.entrySet())
                aspectCost.add(aspects.getKey(), MathHelper.func_76123_f(aspects.getValue().intValue() * affinity.getValue().floatValue() * manaCost + 0.001f));
        return aspectCost;
    }
    
    @Override
    public ItemFocusBasic.WandFocusAnimation getAnimation(ItemStack focus) {
        return ItemFocusBasic.WandFocusAnimation.CHARGE;
    }
    
    @Override
    public boolean hasEffect(ItemStack stack, int pass) {
        return hasSpell(stack);
    }
    
    /**
     * Frugal and potency are offered at ranks 1 to 5, distorted knowledge only at rank 3, and any
     * other rank returns null.
     */
    public FocusUpgradeType[] getPossibleUpgradesByRank(ItemStack focus, int rank) {
        switch (rank) {
        case 1: return new FocusUpgradeType[]{ FocusUpgradeType.frugal, FocusUpgradeType.potency };
        case 2: return new FocusUpgradeType[]{ FocusUpgradeType.frugal, FocusUpgradeType.potency };
        case 3: return new FocusUpgradeType[]{ FocusUpgradeType.frugal, FocusUpgradeType.potency, distortedKnowledge };
        case 4: return new FocusUpgradeType[]{ FocusUpgradeType.frugal, FocusUpgradeType.potency };
        case 5: return new FocusUpgradeType[]{ FocusUpgradeType.frugal, FocusUpgradeType.potency };
        default: return null;
        }
    }
    
    // Stores a copy of the spell in the focus NBT
    public static void addSpell(ItemStack focus, ItemStack spell) {
        if (focus == null || spell == null) return;
        NBTTagCompound tag = focus.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            focus.func_77982_d(tag);
        }
        // Writes the full spell stack as NBT, replacing any spell stored before.
        tag.func_74782_a(SPELL_HOLDER, spell.func_77955_b(new NBTTagCompound()));
    }
    
    public static ItemStack getSpell(ItemStack focus) {
        if (focus == null || !focus.func_77942_o()) return null;
        // A missing key yields an empty compound rather than null, hence the emptiness check
        // below.
        NBTTagCompound tag = focus.func_77978_p().func_74775_l(ItemFocusSpell.SPELL_HOLDER);
        if (tag.func_82582_d())
            return null;
        else
            return ItemStack.func_77949_a(tag);
    }
    
    public static void removeSpell(ItemStack focus) {
        if (focus == null || !focus.func_77942_o()) return;
        NBTTagCompound tag = focus.func_77978_p();
        // Only the spell key is removed; the rest of the focus tag is kept.
        tag.func_82580_o(ItemFocusSpell.SPELL_HOLDER);
    }
    
    public static boolean hasSpell(ItemStack focus) {
        // Checks only that the key is present, not that it decodes to a stack.
        return (focus != null && focus.func_77942_o() && focus.func_77978_p().func_74764_b(ItemFocusSpell.SPELL_HOLDER));
    }

    // Crafting with a spell-holding focus leaves the stored spell behind
    public boolean hasContainerItem(ItemStack stack) {
        return hasSpell(stack);
    }
    
    public ItemStack getContainerItem(ItemStack stack) {
        // Returns a new stack rebuilt from the stored NBT, or null when the focus holds no spell.
        return getSpell(stack);
    }
    
    public boolean func_77630_h(ItemStack stack) {
        return false;
    }
}
