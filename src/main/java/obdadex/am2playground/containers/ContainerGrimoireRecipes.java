package obdadex.am2playground.containers;

import obdadex.am2playground.containers.inventory.GrimoireRecipeData;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData.GrimoireEntry;
import obdadex.am2playground.containers.inventory.GrimoireRecipeData.GrimoireLineEntry;
import obdadex.am2playground.containers.slots.SlotRecipebook;
import obdadex.am2playground.utils.PGNetHandler;
import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;

import java.util.LinkedList;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

/**
 * The grimoire's spell designer. Every edit changes the recipe data; on the client it is also sent
 * to the server, whose container makes the same edit on its own data.
 */
public class ContainerGrimoireRecipes extends AbstractContainerGrimoire
{
    /**
     * Edit it through this container's methods so that a client edit also reaches the server.
     */
    public final GrimoireRecipeData data;

    public ContainerGrimoireRecipes(InventoryPlayer invPlayer, ItemStack grimoire, GrimoireRecipeData data)
    {
        super(invPlayer, grimoire);
        this.data = data;
        // Added before the player inventory, so the recipe slot is container slot 0 and the
        // player's slots follow.
        this.func_75146_a(new SlotRecipebook(data, 0, 23, 24));
        addPlayerInventory();
    }

    private boolean isClient()
    {
        // True on the client world, false on the server.
        return invPlayer.field_70458_d.field_70170_p.field_72995_K;
    }

    /** Inserts the entry into the main recipe at index. */
    public void addEntry(int index, GrimoireEntry e)
    {
        // Row -1 stands for the main recipe, as in merge and getEntries.
        if (isClient()) PGNetHandler.sendDataChanges(-1, index, e);
        data.addGrimoireEntry(index, e);
    }

    /** Appends the entry to the main recipe. */
    public void addEntry(GrimoireEntry e)
    {
        // Sent without an index, so the server appends as well.
        if (isClient()) PGNetHandler.sendDataChanges(e);
        data.addGrimoireEntryLast(e);
    }

    /** Inserts the entry into shape group g at index. */
    public void addGroupEntry(int index, int g, GrimoireEntry e)
    {
        if (isClient()) PGNetHandler.sendDataChanges(g, index, e);
        data.addShapeEntry(index, g, e);
    }

    /** Inserts the entry at index of the main recipe (g = -1) or of shape group g. */
    public void merge(int index, int g, GrimoireEntry e)
    {
        // g == -1 selects the main recipe; any other value selects that shape group.
        if (isClient()) PGNetHandler.sendDataMerge(g, index, e);
        if (g == -1) data.addGrimoireEntry(index, e);
        else data.addShapeEntry(index, g, e);
    }

    /**
     * Removes and returns the entry at index of the main recipe; on the client the server is told
     * to remove the same index.
     */
    public GrimoireEntry removeEntry(int index)
    {
        if (isClient()) PGNetHandler.sendDataChanges(-1, index);
        return data.removeEntry(index);
    }

    /**
     * Note the argument order: removeShapeEntry takes (g, index), while addShapeEntry takes
     * (index, g).
     */
    public GrimoireEntry removeGroupEntry(int index, int g)
    {
        if (isClient()) PGNetHandler.sendDataChanges(g, index);
        return data.removeShapeEntry(g, index);
    }

    public void setSpellName(String name)
    {
        if (isClient()) PGNetHandler.sendDataChanges(name);
        data.setSpellName(name);
    }

    /**
     * Clears the whole recipe, on both sides when called on the client.
     */
    public void reset()
    {
        if (isClient()) PGNetHandler.sendReset();
        data.clear();
    }

    /** Asks the server for the designed spell; only a valid recipe is crafted. */
    public void craftSpell()
    {
        // Does nothing on the server, and nothing is sent for an invalid recipe.
        if (isClient() && data.isSpellValid()) PGNetHandler.sendCraftSpell(PGUtils.createSpell(data));
    }

    /** @return the lines of shape group g, or of the main recipe for g = -1 */
    public LinkedList<GrimoireLineEntry> getEntries(int g)
    {
        // g = -1 gives the main recipe list.
        return g == -1 ? data.getRecipeList() : data.getShapeGroupList(g);
    }

    public int getGroups()
    {
        return data.groups;
    }

    public int getCurrentRecipeSize()
    {
        return data.recipeSize();
    }

    public int getGroupSize(int g)
    {
        return data.shapeGroupSize(g);
    }

    public boolean readOnly()
    {
        return !data.canModify;
    }

    /** @return whether any part of the entry is in the main recipe */
    public boolean recipeContains(GrimoireEntry e)
    {
        // The shape counts only for line entries that have one. An entry with no shape, components
        // or modifiers returns false.
        if (e instanceof GrimoireLineEntry && ((GrimoireLineEntry) e).shapeExists() && data.hasSpellPart(((GrimoireLineEntry) e).getShape()))
            return true;
        for (ISpellComponent c : e.components())
            if (data.hasSpellPart(c)) return true;
        for (Map.Entry<ISpellModifier, GrimoireEntry.GrimoireModifierData> m : e.modifiers())
            if (data.hasSpellPart(m.getKey())) return true;
        return false;
    }

    public ItemStack getSlotItem()
    {
        // The item in the recipe data's slot 0, the SlotRecipebook added first.
        return data.func_70301_a(0);
    }

    public String getSpellName()
    {
        return data.getSpellName();
    }

    @Override
    public void func_75134_a(EntityPlayer player)
    {
        // The designed recipe is stored in the grimoire on the server only.
        ItemStack grimoire = this.getItemStack();
        // Skipped when the held item no longer matches, so the recipe is never written into
        // another item.
        if (grimoire != null && !player.field_70170_p.field_72995_K)
            data.upgradeBookRecipe(grimoire);
        super.func_75134_a(player);
    }
}
