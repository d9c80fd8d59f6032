package obdadex.am2playground.proxy;

import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;
import obdadex.am2playground.containers.inventory.GrimoireSpellData;
import obdadex.am2playground.entities.PGEntities;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;
import obdadex.am2playground.utils.PGKeyBindings;
import obdadex.am2playground.utils.PGNetHandler;
import obdadex.am2playground.utils.PGUtils;

import am2.spell.SpellUtils;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

/**
 * The client adds its renderers and key bindings, and sends the grimoire keys to the server.
 */
public class ClientProxy extends CommonProxy
{
    @Override
    public void preInit(FMLPreInitializationEvent e)
    {
        super.preInit(e);
        PGItems.initClient();
        PGEntities.initClient();
        PGKeyBindings.init();
        // Registered on the FML bus, where InputEvent is posted.
        FMLCommonHandler.instance().bus().register(this);
    }

    /**
     * Line keys act on a held grimoire; the shape group key on the spell of a held grimoire or of
     * a held wand's spell focus.
     */
    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent e)
    {
        ItemStack held = Minecraft.func_71410_x().field_71439_g.func_70694_bm();
        // With nothing held, no key acts.
        if (held == null) return;
        boolean grimoire = held.func_77973_b() == PGItems.grimoire;
        if (grimoire && PGKeyBindings.NEXT_LINE.func_151468_f())
        {
            PGNetHandler.sendSpellbookLineChange((byte) 10);
            // The line also changes locally, right after the message is sent.
            GrimoireSpellData.nextLine(held);
        }
        if (grimoire && PGKeyBindings.PREV_LINE.func_151468_f())
        {
            PGNetHandler.sendSpellbookLineChange((byte) 11);
            GrimoireSpellData.prevLine(held);
        }
        // ShapeGroupKey is AM2's own binding: it is taken only while one of these is held.
        ItemStack focus = grimoire ? null : PGUtils.getFocusFromWand(held);
        // The wand's focus is only looked up when the held item is not a grimoire.
        boolean spellFocus = focus != null && focus.func_77973_b() == ThaumcraftCompat.focusSpell;
        if ((grimoire || spellFocus) && PGKeyBindings.ShapeGroupKey != null && PGKeyBindings.ShapeGroupKey.func_151468_f())
        {
            ItemStack spell = grimoire ? GrimoireSpellData.getSelected(held) : ItemFocusSpell.getSpell(focus);
            // With no spell or no NBT there is nothing to cycle.
            if (spell == null || spell.func_77978_p() == null) return;
            // At least 1, so the modulo never divides by zero. For example, with 3 groups and
            // current group 2, the next group is 0.
            int groups = Math.max(1, SpellUtils.instance.numShapeGroups(spell));
            // Only the new index is sent; the client does not change the spell itself.
            PGNetHandler.sendCycleSpell((short) ((spell.func_77978_p().func_74762_e("CurrentShapeGroup") + 1) % groups));
        }
    }
}
