/*
 * Lays out a grimoire's stored spells as slots above the player's inventory, and writes them back
 * to the grimoire when the container closes. The write happens on the server only, and only while
 * the same grimoire is still held.
 */
package obdadex.am2playground.containers;

import obdadex.am2playground.containers.inventory.GrimoireSpellData;
import obdadex.am2playground.containers.slots.SlotSpellbook;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

/**
 * The grimoire's spells: 10 lines (bookmarks) of 8 spells; slot index = inline + 8 * line.
 */
public class ContainerGrimoireSpells extends AbstractContainerGrimoire
{
    private final GrimoireSpellData data;

    public ContainerGrimoireSpells(InventoryPlayer invPlayer, ItemStack grimoire, GrimoireSpellData data)
    {
        super(invPlayer, grimoire);
        this.data = data;
        for (int line = 0; line < GrimoireSpellData.linesCount; line++)
            for (int inline = 0; inline < GrimoireSpellData.lineSize; inline++)
                this.func_75146_a(new SlotSpellbook(data, inline + GrimoireSpellData.lineSize * line, 25 + 20 * line + (line > 4 ? 12 : 0), 5 + 18 * inline));
        addPlayerInventory();
    }

    @Override
    public void func_75134_a(EntityPlayer player)
    {
        // The spells are written back to the grimoire on the server only.
        ItemStack grimoire = this.getItemStack();
        if (grimoire != null && !player.field_70170_p.field_72995_K)
            GrimoireSpellData.updateInventory(grimoire, data.getItems());
        super.func_75134_a(player);
    }
}
