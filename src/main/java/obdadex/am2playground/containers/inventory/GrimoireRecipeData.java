/*
 * Keeps an editable copy of a spell recipe for a book inventory. List 0 of entriesList holds the
 * main recipe as lines: each line is a GrimoireLineEntry whose shape header is followed by
 * components and stacked modifiers. Lists 1..groups hold shape groups built the same way. The
 * constructor reads a two-slot NBT list, keeps slot 0 as the single inventory stack and rebuilds
 * the lines from the spell stack in slot 1 through initRecipe; upgradeBookRecipe writes both slots
 * back, with the spell built from these lines. recipeSize runs alongside entriesList and counts
 * slots per list (a header, each component and each distinct modifier take one), and every add or
 * remove method adjusts it by what it changed.
 */
package obdadex.am2playground.containers.inventory;

import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemBindingCatalyst;
import am2.items.ItemCrystalPhylactery;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;
import am2.spell.shapes.MissingShape;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.StatCollector;

/**
 * Also acts as a one-slot inventory; every slot method ignores its slot index.
 */
public class GrimoireRecipeData implements IInventory
{
	
	/**
	 * Placeholder header for a main-recipe line with no chosen shape; it is matched by identity,
	 * so shapeExists is false for it while size still counts it as one slot.
	 */
	public static final ISpellShape TEMPORAL_SHAPE = new MissingShape();
	
	/**
	 * Cap used by isGroupValid for each modifier and each aspect: the player's limit from PGUtils
	 * plus 3, narrowed to a byte.
	 */
	private final byte maxModifiers;
	
	/**
	 * Index 0 is the main recipe and index g+1 is shape group g; this list and recipeSize both
	 * hold groups+1 elements, kept in step by createNewShapeGroup and removeEmptyShapeGroup.
	 */
	public final ArrayList<LinkedList<GrimoireLineEntry>> entriesList;
	public static final int inventoryRecipeSize = 1;
	public int groups = 0;
	/**
	 * Slot count of each list in entriesList, with the same indexing; a null element reads as 0
	 * through getRecipeSize.
	 */
	private final ArrayList<Integer> recipeSize;
	public static final int maxGroupSize = 4;
	
	public static final int maxRecipeSize = 255;
	public boolean canModify = true;
	/**
	 * When set, isSpellValid accepts any recipe; read from the Debug flag of the constructor's
	 * tag.
	 */
	public boolean debug;
	
	private ItemStack inventory;
	private String spellName = "";
	private String bindingType = "";
	private String summonType = "";
	/**
	 * The tag's item list may only use slot indexes 0 and 1; a missing slot stays null, and a null
	 * spell leaves only the placeholder line.
	 */
	public GrimoireRecipeData(EntityPlayer player, NBTTagCompound data)
	{
		entriesList = new ArrayList<LinkedList<GrimoireLineEntry>>();
		recipeSize = new ArrayList<Integer>();
		this.debug = data.func_74767_n(NBTLabels.RECIPE_DEBUG);
		maxModifiers = (byte) (PGUtils.modifiersLimit(player)+3);
		ItemStack[] inv = readInventoryRecipeNBT(data);
		inventory = inv[0];
		initRecipe(inv.length > 1 ? inv[1] : null);
	}

	/**
	 * Puts one placeholder-headed line of size 1 at the front of the main recipe; isEmpty treats
	 * that single slot as empty. Expects entriesList and recipeSize to be empty, as clear leaves
	 * them.
	 */
	private void init()
	{
		LinkedList<GrimoireLineEntry> list = new LinkedList<GrimoireLineEntry>();
		list.add(new GrimoireLineEntry());
		entriesList.add(0, list);
		recipeSize.add(0, 1);
	}

	/**
	 * Stores the slot index in the tag and lets a non-null stack write itself into the same tag; a
	 * null stack is saved as an index-only tag.
	 */
	public static void writeRecipeNBT(NBTTagList list, ItemStack stack, byte index)
	{
		NBTTagCompound tag = new NBTTagCompound();
		tag.func_74774_a(NBTLabels.RECIPE_INDEX, index);
		list.func_74742_a(stack == null ? tag : stack.func_77955_b(tag));
	}
	
	/**
	 * Returns a two-element array filled by each tag's slot byte; a null tag or absent slots leave
	 * nulls, and a slot byte outside 0..1 throws on the array store.
	 */
	public static ItemStack[] readInventoryRecipeNBT(NBTTagCompound tag)
	{
		ItemStack[] items = new ItemStack[2];
		if (tag == null) return items;
        // Type 10 selects compound tags only.
        NBTTagList list = tag.func_150295_c(NBTLabels.RECIPE_INVENTORY, 10);
        for (int i = 0; i < list.func_74745_c(); ++i)
        {
            final NBTTagCompound item = list.func_150305_b(i);
            items[item.func_74771_c(NBTLabels.RECIPE_INDEX)] = readRecipeNBT(item);
        }
        return items;
	}
	
	public static ItemStack readRecipeNBT(NBTTagCompound tag)
	{
		if (tag == null) return null;
		return ItemStack.func_77949_a(tag);
	}
	
	/**
	 * Sums every list's slot count; the placeholder header alone gives 1, so a recipe with nothing
	 * added counts as empty.
	 */
	public boolean isEmpty()
	{
		int summ = 0;
		for (Integer i : recipeSize)
		{
			summ += i == null ? 0 : i;
		}
		return summ <= 1;
	}
	
	public String getSpellName()
	{
		// initRecipe sets the name to null when it equals the localized no-title text, and this
		// turns that into an empty string.
		return spellName == null ? "" : spellName;
	}
	
	public void setSpellName(String spellName)
	{
		this.spellName = spellName;
	}
	
	public int recipeSize()
	{
		return getRecipeSize(0);
	}
	
	/**
	 * Group -1 maps to the main recipe count at index 0; indexes at or past groups, or below -1,
	 * give 0.
	 */
	public int shapeGroupSize(int group)
	{
		if (group >= groups || group < -1) return 0;
		return getRecipeSize(group+1);
	}

	public LinkedList<GrimoireLineEntry> getRecipeList()
	{
		return entriesList.get(0);
	}
	
	/**
	 * An out-of-range index gets a new empty list that is not stored, so anything added to it is
	 * lost.
	 */
	public LinkedList<GrimoireLineEntry> getShapeGroupList(int groupIndex)
	{
		if (groupIndex < 0 || groupIndex >= groups)
			return Lists.newLinkedList();
		return entriesList.get(groupIndex+1);
	}

	public int getRecipeSize(int g)
	{
		Integer size = recipeSize.get(g);
		return size == null ? 0 : size.intValue();
	}

	/**
	 * Adds a signed delta; callers pass negatives when removing.
	 */
	public void incRecipeSize(int g, int size)
	{
		recipeSize.set(g, getRecipeSize(g) + size);
	}
	
	/**
	 * Only grows: a group already present or a negative one is ignored, otherwise empty groups are
	 * appended until group is the last. Example: with groups = 1 and group = 3, groups 1, 2 and 3
	 * go to list positions 2, 3 and 4, and groups becomes 4.
	 */
	public void createNewShapeGroup(int group)
	{
		if ( group < groups || group < 0 )
			return;
		while (groups <= group)
		{
			recipeSize.add(groups+1, 0);
			entriesList.add(groups+1, Lists.<GrimoireLineEntry>newLinkedList());
			groups++;
		}
	}

	/**
	 * Trims from the end whatever the argument names: each trailing group whose count is 0 is
	 * dropped, stopping at the first non-empty one from the back, so an empty group in the middle
	 * stays.
	 */
	public void removeEmptyShapeGroup(int group)
	{
		if (group > groups || group < 0)
			return;
		while (groups > 0 )
		{
			if (getRecipeSize(groups) > 0)
				break;
			recipeSize.remove(groups);
			entriesList.remove(groups);
			groups--;
		}
	}

	/** Inserts new grimoire entry (with shape in line header) on line with group index and shifts elements to the right **/
	public void addShapeEntry(int index, int g, GrimoireEntry e)
	{
		// The group is created first, so an index past the current groups extends them. In an
		// empty group a shaped line becomes its first line; any other entry goes into a new
		// header-less line (null shape), whose size has no header slot.
		createNewShapeGroup(g);
		LinkedList<GrimoireLineEntry> group = getShapeGroupList(g);
		if (group.isEmpty())
		{
			if (e instanceof GrimoireLineEntry)
			{
				GrimoireLineEntry el = (GrimoireLineEntry) e;
				if (el.shapeExists())
				{
					group.addFirst(el);
					incRecipeSize(g+1, el.size());
					return;
				}
			}
			GrimoireLineEntry node = new GrimoireLineEntry(null);
			group.addFirst(node);
			incRecipeSize(g+1, node.addEntry(e));
			return;
		}
		
		// Walks the lines until the running slot total reaches index or the list ends; node is the
		// line covering that slot. A shaped line is inserted after node, while loose parts are
		// appended to node through addEntry rather than placed at the exact slot.
		int i = 0;
		Iterator<GrimoireLineEntry> iter = group.iterator();
		GrimoireLineEntry node;
		do
		{
			node = iter.next();
			i += node.size();
		}
		while (iter.hasNext() && i < index);
		
		if (e instanceof GrimoireLineEntry)
		{
			GrimoireLineEntry el = (GrimoireLineEntry) e;
			if (el.shapeExists())
			{
				group.add(group.indexOf(node) + 1, el);
				incRecipeSize(g+1, el.size());
				return;
			}
		}
		// Counts only what addEntry gained, so a modifier already on node, whose counts merge,
		// adds 0.
		incRecipeSize(g+1, node.addEntry(e));
		return;
	}
	
	public GrimoireEntry removeShapeEntry(int g, int index)
	{
		// The group must hold at least one line, as getFirst is read before any other check.
		LinkedList<GrimoireLineEntry> group = getShapeGroupList(g);
		// Index 0 is the header of the first line, when it has one, so the whole first line is
		// removed with it.
		if (index == 0 && group.getFirst().getShape() != null)
		{
			GrimoireLineEntry first = group.removeFirst();
			incRecipeSize(g+1, -first.size());
			removeEmptyShapeGroup(g);
			return first;
		}
        // The walk stops at the first line whose running total passes index, or at the last line.
        Iterator<GrimoireLineEntry> iter = group.iterator();
        int i = 0;
        GrimoireLineEntry node;
        do {
        	node = iter.next();
			i += node.size();
        } while (iter.hasNext() && i <= index);
        // i becomes the offset inside node, where 0 is its header. Example: line sizes 3 and 4
        // with index 5 give i = 5 + 4 - 7 = 2, which is component 1 of the second line. A
        // header-less line has no header slot, so its offsets start at 1.
        i = index + node.size() - i;
        if (node.getShape() == null) i++;
		// Offset 0 is the header of a later line, so that whole line is removed.
		if(i == 0)
		{
			iter.remove();
			incRecipeSize(g+1, -node.size());
			return node;
		}
		// Offsets from 1 to the component count pick a component; later offsets count on through
		// the modifiers in insertion order.
		if (i-1 < node.components().size())
		{
			incRecipeSize(g+1, -1);
			return new GrimoireEntry(node.components().remove(i-1));
		}
		i -= node.components().size();
		// Removing through the entry set removes from the map behind it, and the loop returns at
		// once after that. A modifier leaves with all its stacked copies, yet the size drops by 1,
		// matching how size counts it.
		for (Map.Entry<ISpellModifier, GrimoireEntry.GrimoireModifierData> temp : node.modifiers())
		{
			if (--i == 0)
			{
				incRecipeSize(g+1, -1);
				node.modifiers().remove(temp);
				return new GrimoireEntry(temp.getKey(), temp.getValue());
			}
		}
		// An index past the group's last slot returns null and changes nothing.
		return null;
	}
	
	/**
	 * Searches only the main recipe's lines, each by its header shape or its parts; shape groups
	 * are not searched.
	 */
	public boolean hasSpellPart(ISpellPart spellPart)
	{
		for (GrimoireLineEntry entry : this.getRecipeList())
			if (entry.getShape().equals(spellPart) || entry.hasSpellPart(spellPart) )
				return true;
		return false;
	}

	/** Inserts new grimoire entry on line index and shifts elements to the right **/
	public void addGrimoireEntry(int index, GrimoireEntry e)
	{
		// Unlike addShapeEntry, a loose entry is placed at a component position inside node,
		// computed below, rather than appended.
		int i = 0;
		Iterator<GrimoireLineEntry> iter = this.getRecipeList().iterator();
		GrimoireLineEntry node;
		do
		{
			node = iter.next();
			i += node.size();
		}
		while (iter.hasNext() && i < index);
		
		if (e instanceof GrimoireLineEntry)
		{
			GrimoireLineEntry el = (GrimoireLineEntry) e;
			if (el.shapeExists())
			{
				this.getRecipeList().add(this.getRecipeList().indexOf(node) + 1, el);
				incRecipeSize(0, el.size());
				return;
			}
		}
		// The -1 skips the line header. Example: with a first line of size 3 and index 2, the walk
		// ends at i = 3 and the component position is 2 + 3 - 3 - 1 = 1. Index 0, the first
		// line's header, inserts at position 0. addEntry appends when the position is at or past
		// the component count.
		incRecipeSize(0, node.addEntry(Math.max(index+node.size()-i-1, 0), e));
		return;
	}
	
	/**
	 * Shaped lines become a new last line; anything else merges into the current last line. The
	 * main recipe keeps at least one line, because removeEntry replaces the first line when it
	 * removes it.
	 */
	public void addGrimoireEntryLast(GrimoireEntry e)
	{
		if (e instanceof GrimoireLineEntry)
		{
			GrimoireLineEntry el = (GrimoireLineEntry) e;
			if (el.shapeExists())
			{
				this.getRecipeList().addLast(el);
				incRecipeSize(0, el.size());
				return;
			}
		}
		incRecipeSize(0, this.getRecipeList().getLast().addEntry(e));
	}
	
	public GrimoireEntry removeEntry(int index)
	{
		// Index 0 takes the whole first line and puts a fresh placeholder line in its place; the
		// count drops by the removed size and regains 1 for the new header. Example: a first line
		// of size 4 in a recipe of size 6 leaves 6 - 4 + 1 = 3.
		if (index == 0)
		{
			GrimoireEntry first = getRecipeList().removeFirst();
			getRecipeList().addFirst(new GrimoireLineEntry());
			recipeSize.set(0, getRecipeSize(0)-first.size()+1);
			return first;
		}
        Iterator<GrimoireLineEntry> iter = this.getRecipeList().iterator();
        int i = 0;
        GrimoireLineEntry node;
        do {
        	node = iter.next();
			i += node.size();
        } while (iter.hasNext() && i <= index);
        // Main-recipe lines carry a header, so there is no header-less shift here. Example: line
        // sizes 3 and 2 with index 3 end the walk at i = 5, giving offset 3 + 2 - 5 = 0, which
        // removes the second line.
        i = index + node.size() - i;
		if(i == 0)
		{
			iter.remove();
			recipeSize.set(0, getRecipeSize(0)-node.size());
			return node;
		}
		if (i-1 < node.components().size())
		{
			incRecipeSize(0, -1);
			return new GrimoireEntry(node.components().remove(i-1));
		}
		i -= node.components().size();
		for (Map.Entry<ISpellModifier, GrimoireEntry.GrimoireModifierData> temp : node.modifiers())
		{
			if (--i == 0)
			{
				incRecipeSize(0, -1);
				node.modifiers().remove(temp);
				return new GrimoireEntry(temp.getKey(), temp.getValue());
			}
		}
		return null;
	}
	
	/**
	 * Empties every list and drops all shape groups, then init rebuilds the placeholder line; the
	 * binding and summon types are kept.
	 */
	public void clear()
	{
		spellName = "";
		for (LinkedList<GrimoireLineEntry> e : entriesList)
			e.clear();
		entriesList.clear();
		recipeSize.clear();
		groups = 0;
		init();
	}
	
	/**
	 * Writes slot 0 with the held stack and slot 1 with the spell built from this recipe, in the
	 * list format the constructor reads. It creates the stack's tag if there is none and replaces
	 * any list already under that key.
	 */
	public void upgradeBookRecipe(ItemStack stack)
	{
		if (stack == null) return;
		NBTTagCompound tag = stack.func_77978_p();
		if (tag == null)
		{
			tag = new NBTTagCompound();
			stack.func_77982_d(tag);
		}
		
		NBTTagList list = new NBTTagList();
		writeRecipeNBT(list, inventory, (byte) 0);
		writeRecipeNBT(list, PGUtils.createSpell(this), (byte) 1);
		tag.func_74782_a(NBTLabels.RECIPE_INVENTORY, list);
	}
	
	/**
	 * Rebuilds all lines from a spell stack after clear; without a stack or its tag, only the
	 * placeholder line remains.
	 */
	public void initRecipe(ItemStack spell)
	{
		this.clear();
		if (spell == null || !spell.func_77942_o()) return;
		bindingType = spell.func_77978_p().func_74775_l("spellMetadata").func_74779_i("binding_type");
		if ( spell.func_77978_p().func_74764_b("suggestedName") )
		{
			spellName = spell.func_77978_p().func_74779_i("suggestedName");
			if (spellName.equals(StatCollector.func_74838_a("am2pg.no_title"))) spellName =  null;
		}
		int numStages = SpellUtils.instance.numStages(spell);

		for (int i = 0; i < numStages; i++)
		{
			ISpellShape shape = SpellUtils.instance.getShapeForStage(spell, i);
			GrimoireLineEntry shapeNode;
			// A missing shape at stage 0 reuses the placeholder line, so its parts land there
			// without a header of their own; any other stage adds a shaped line and one header
			// slot.
			if (shape == SkillManager.instance.missingShape && i == 0)
				shapeNode = this.getRecipeList().getFirst();
			else
			{
				shapeNode = new GrimoireLineEntry(shape);
				this.getRecipeList().add(shapeNode);
				incRecipeSize(0, 1);
			}

			ISpellComponent[] components = SpellUtils.instance.getComponentsForStage(spell, i);
			for (ISpellComponent component : components)
				shapeNode.addSpellPart(component);
			// Repeated components are all kept, so each one adds a slot.
			incRecipeSize(0, components.length);

			int size = shapeNode.size();
			ISpellModifier[] modifiers = SpellUtils.instance.getModifiersForStage(spell, i);
			for (ISpellModifier modifier : modifiers)
				shapeNode.addSpellPart(modifier);
			// Repeated modifiers merge into one entry, so only the entries gained count.
			incRecipeSize(0, shapeNode.size() - size);

		}

		int numShapeGroups = SpellUtils.instance.numShapeGroups(spell);
		// Creates groups 0..numShapeGroups-1 at once; with no groups the -1 is ignored.
		createNewShapeGroup(numShapeGroups-1);

		for (int g = 0; g < numShapeGroups; g++)
		{
			LinkedList<GrimoireLineEntry> group = this.getShapeGroupList(g);
			int[] ids = SpellUtils.instance.getShapeGroupParts(spell, g);

			// A shape id starts a new line; a part goes into the last line, making a header-less
			// first line when the group has none yet.
			for (int id : ids)
			{
				ISkillTreeEntry e = SkillManager.instance.getSkill(id);
				int size = 1;
				if (e instanceof ISpellShape)
					group.add(new GrimoireLineEntry((ISpellShape)e));
				else if (e instanceof ISpellPart)
				{
					if (group.isEmpty()) group.addFirst(new GrimoireLineEntry(null));
					size = group.getLast().size();
					group.getLast().addSpellPart((ISpellPart) e);
					size = group.getLast().size() - size;
				}
				// A shape's new line header is one slot; a repeated modifier merges and gains none.
				recipeSize.set(1+g, getRecipeSize(1+g)+size);
			}
		}
	}
	
	/**
	 * Each non-empty shape group is checked together with the main recipe's first one or two
	 * lines, without the end-shape rule. After that the whole main recipe gets the full check, and
	 * its last line must hold a component.
	 */
	public boolean isSpellValid()
	{
		if (this.debug) return true;
		if (isEmpty() || getRecipeSize(0) < 1) return false;
		boolean valid = true;
		boolean nonempty = false;
		LinkedList<GrimoireLineEntry> recipe = this.getRecipeList();
		for (int i = 1; i < groups+1; i++)
		{
			if (getRecipeSize(i) < 1) continue;
			nonempty = true;
			LinkedList<GrimoireLineEntry> fullGroup = Lists.newLinkedList(entriesList.get(i));
			fullGroup.add(recipe.get(0));
			if ( recipe.size() > 1 )
				fullGroup.add(recipe.get(1));
			valid &= isGroupValid(fullGroup, false);
		}
		// With no non-empty group, the main recipe must begin with a real shape, or hold at most
		// one component in its first line followed by a shaped second line. The assignment
		// replaces valid, which is still true here because no group was checked.
		if (!nonempty)
			valid = recipe.get(0).shapeExists() || (recipe.get(0).components().size() <= 1 && recipe.size() > 1 && recipe.get(1).shapeExists());
		valid &= isGroupValid(recipe, true);
		valid &= atLeastOneLastComponent(recipe.getLast());
		return valid;
	}

	private boolean atLeastOneLastComponent(GrimoireLineEntry e)
	{
		return e.components().size()>0;
	}

	/**
	 * Walks the lines in order and tracks the last real shape; a shape after a terminus shape, or
	 * after a line holding Summon, fails at once. Modifier counts are summed per aspect over the
	 * whole list, and a sum above maxModifiers fails at once. A single modifier's own count above
	 * it only marks the result invalid. Example: with maxModifiers 5, two modifiers on one aspect
	 * with counts 3 and 3 sum to 6 and fail. With fullCheck, the last real shape must not be a
	 * principum shape unless its line holds Summon.
	 */
	private boolean isGroupValid(LinkedList<GrimoireLineEntry> group, boolean fullCheck)
	{
		boolean valid = true;
		boolean lastPrincipum = false;
		boolean lastTerminus = false;
		HashMap<SpellModifiers, Byte> mods = new HashMap<SpellModifiers, Byte>();
		for (GrimoireLineEntry e : group)
		{
			if(e.shapeExists())
			{
				if ( lastTerminus )					//Check next Shape after Terminus Shape
					return false;
				// A line holding Summon counts as terminus and never as principum, whatever its
				// shape.
				boolean hasSummon = e.components().contains(SkillManager.instance.getSkill("Summon"));
				lastPrincipum = e.getShape().isPrincipumShape() && !hasSummon;
				lastTerminus = e.getShape().isTerminusShape() || hasSummon;
			}
			for (Map.Entry<ISpellModifier, GrimoireEntry.GrimoireModifierData> p : e.modifiers() )
			{
				valid &= p.getValue().getCount() <= maxModifiers;				//Check number of one repeatable modifier
				for (SpellModifiers m : p.getKey().getAspectsModified())		//Check modifiers limits for each aspects
				{
					Byte previous = mods.get(m);
					int total = (previous == null ? 0 : previous) + p.getValue().getCount();
					mods.put(m, (byte) total);
					if (total > maxModifiers)
						return false;
				}
			}
		}
		return valid && (!lastPrincipum || !fullCheck); 		//Check that last group not ends on Principum Shape
	}
	
	//--------------------------------------------------------- IInventory Methods ---------------------------------------------------------------//
	//This is not full inventory. It realizes only basic methods.
	
	@Override
	public int func_70302_i_() { return 1; }

	@Override
	public ItemStack func_70301_a(int slot) { return inventory; }

	/**
	 * Takes up to amount from the single stack: a stack no larger than amount leaves whole and
	 * empties the slot, otherwise amount is split off and the rest stays.
	 */
	@Override
	public ItemStack func_70298_a(int slot, int amount)
	{
        if (this.inventory != null)
        {
            if (this.inventory.field_77994_a <= amount)
            {
                ItemStack ret = this.inventory;
                this.inventory = null;
                return ret;
            }
            else
            {
                ItemStack ret = this.inventory.func_77979_a(amount);
                if (this.inventory.field_77994_a == 0)
                {
                    this.inventory = null;
                }
                return ret;
            }
        }
        else
        {
            return null;
        }
	}

	@Override
	public void func_70299_a(int slot, ItemStack stack) { inventory = stack; }

	@Override
	public String func_145825_b() { return "Spell Book";}

	@Override
	public int func_70297_j_() { return 1; }

	@Override
	public void func_70296_d() {}

	@Override
	public boolean func_70300_a(EntityPlayer player) { return true; }

	@Override
	public void func_70295_k_() {}

	@Override
	public void func_70305_f() {}
	
	/**
	 * Wraps the single stack in a new one-element array, which may hold null.
	 */
	public ItemStack[] getItems() { return new ItemStack[]{this.inventory};}

	/**
	 * Hands out the stack and empties the slot.
	 */
	@Override
	public ItemStack func_70304_b(int slot)
	{
        if (this.inventory != null)
        {
            ItemStack ret = this.inventory;
            this.inventory = null;
            return ret;
        }
		return null;
	}
	
	@Override
	public boolean func_145818_k_() { return false; }
	
	@Override
	public boolean func_94041_b(int slot, ItemStack itemstack) { return false; }

	//------------------------------------------------------ Summon Phylactery --------------------------------------------------------------------//

	public void setSummonType(ItemStack phylactery)
	{
		// Accepts only a crystal phylactery with damage value 3 that has a tag, and reads its
		// SpawnClassName string; any other stack leaves the previous summon type.
		if (phylactery != null && phylactery.func_77960_j() == 3 &&
				phylactery.func_77973_b() instanceof ItemCrystalPhylactery && phylactery.func_77942_o())
				summonType = phylactery.func_77978_p().func_74779_i("SpawnClassName");
	}
	
	public String getSummonType() { return summonType; }
	
	public void setBindingType(ItemStack bindingType)
	{
		// Stores the catalyst's damage value as text; other stacks leave the type unchanged.
		// initRecipe fills the same field from the spell's metadata.
		if (bindingType != null && bindingType.func_77973_b() instanceof ItemBindingCatalyst)
			this.bindingType = String.valueOf(bindingType.func_77960_j());
	}
	
	public String getBindingType() { return bindingType; }
	
	//----------------------------------------------------------- Helper Classes-------------------------------------------------------------------//
	
	public static class GrimoireLineEntry extends GrimoireEntry
	{
		
		/**
		 * Line header: null for a header-less line in a shape group, TEMPORAL_SHAPE for the
		 * placeholder, otherwise the line's shape.
		 */
		private final ISpellShape shape;

		public GrimoireLineEntry() { this.shape = TEMPORAL_SHAPE; }
		
		public GrimoireLineEntry(ISpellShape header)
		{
			shape = header;
		}
		
		public ISpellShape getShape() { return shape; }

		public boolean shapeExists() { return shape != null && shape != TEMPORAL_SHAPE; }
		
		/**
		 * The header takes one slot whenever any shape object is set, placeholder included.
		 */
		@Override
		public int size()
		{
			return super.size() + (shape == null ? 0 : 1);
		}
	}
	
	public static class GrimoireEntry
	{
		
		/**
		 * Holds one byte array per stacked copy of a modifier; the count is the list length, and
		 * both addModifierData overloads stop adding at maxCount.
		 */
		public static class GrimoireModifierData
		{
			protected final static byte maxCount = 100;
			private final ArrayList<byte[]> metadata;
			
			/**
			 * A default copy holds one one-byte array, so its count is 1.
			 */
			public GrimoireModifierData()
			{
				this(new byte[][]{new byte[1]});
			}
			
			public GrimoireModifierData(byte[]... metadata)
			{
				this.metadata = new ArrayList<byte[]>();
				this.metadata.addAll(Arrays.asList(metadata));
			}
			
			/**
			 * Adds everything when the total stays under maxCount; otherwise adds arrays one at a
			 * time until the count reaches maxCount. Example: a count of 98 plus 5 arrays gives
			 * 103, so only 2 are added and the count ends at 100.
			 */
			public void addModifierData(byte[]... metadata)
			{
				int plusCount = getCount()+metadata.length;
				if (plusCount < maxCount)
				{
					this.metadata.addAll(Arrays.asList(metadata));
					return;
				}
				int counter = getCount();
				for (byte[] data : metadata)
				{
					if (counter >= maxCount) break;
					this.metadata.add(data);
					counter++;
				}
			}
			
			/**
			 * Same cap as above, taking the other data's arrays; the arrays themselves are shared,
			 * not copied.
			 */
			public void addModifierData(GrimoireModifierData datas)
			{
				int plusCount = getCount()+datas.getCount();
				if (plusCount < maxCount)
				{
					this.metadata.addAll(datas.metadata);
					return;
				}
				int counter = getCount();
				for (byte[] data : datas.metadata)
				{
					if (counter >= maxCount) break;
					this.metadata.add(data);
					counter++;
				}
			}
			
			public byte getCount()
			{
				return (byte) this.metadata.size();
			}

			/**
			 * Returns the live list, so changes to it reach this data.
			 */
			public ArrayList<byte[]> getMetadata()
			{
				return this.metadata;
			}
			
		}
		
		private final LinkedList<ISpellComponent> components;
		/**
		 * Keyed by modifier, so repeats merge into one entry whose data counts the copies;
		 * insertion order fixes the slot order that removeEntry and removeShapeEntry count
		 * through.
		 */
		private final LinkedHashMap<ISpellModifier, GrimoireModifierData> modifiers;

		public GrimoireEntry(ISpellPart spellPart)
		{
			components = new LinkedList<ISpellComponent>();
			modifiers = new LinkedHashMap<ISpellModifier, GrimoireModifierData>();
			if (spellPart instanceof ISpellComponent)
				components.add((ISpellComponent)spellPart);
			if (spellPart instanceof ISpellModifier)
				modifiers.put((ISpellModifier) spellPart, new GrimoireModifierData());
			
		}
		
		public GrimoireEntry()
		{
			components = new LinkedList<ISpellComponent>();
			modifiers = new LinkedHashMap<ISpellModifier, GrimoireModifierData>();
		}
		
		public GrimoireEntry(ISpellComponent component)
		{
			components = new LinkedList<ISpellComponent>();
			modifiers = new LinkedHashMap<ISpellModifier, GrimoireModifierData>();
			components.add(component);
		}
		
		public GrimoireEntry(ISpellModifier modifier, GrimoireModifierData metadata)
		{
			components = new LinkedList<ISpellComponent>();
			modifiers = new LinkedHashMap<ISpellModifier, GrimoireModifierData>();
			modifiers.put(modifier, metadata);
		}

		/**
		 * One slot per component and one per distinct modifier, so stacked copies of a modifier
		 * share a single slot.
		 */
		public int size()
		{
			return components.size() + modifiers.size();
		}

		private boolean hasComponent(ISpellComponent component)
		{
			return components.contains(component);
		}

		private boolean hasModifier(ISpellModifier mod){ return modifiers.containsKey(mod); }

		public boolean hasSpellPart(ISpellPart spellPart)
		{
			if (spellPart instanceof ISpellComponent) return hasComponent((ISpellComponent) spellPart);
			if (spellPart instanceof ISpellModifier) return hasModifier((ISpellModifier) spellPart);
			/*No other ISpellParts*/
			return false;
		}
		
		public void addComponent(ISpellComponent component)
		{
			components.add(component);
		}

		public void addModifier(ISpellModifier mod, final byte[]... datas)
		{
			if (!modifiers.containsKey(mod))
				modifiers.put(mod, new GrimoireModifierData(datas));
			else modifiers.get(mod).addModifierData(datas);
		}
		
		/**
		 * A new modifier stores datas itself, so that object is then shared with whoever passed
		 * it; an existing modifier absorbs its copies up to the cap.
		 */
		public void addModifier(ISpellModifier mod, GrimoireModifierData datas)
		{
			if (!modifiers.containsKey(mod))
				modifiers.put(mod, datas);
			else modifiers.get(mod).addModifierData(datas);
		}

		public void addModifiers(LinkedHashMap<ISpellModifier, GrimoireModifierData> modifiers)
		{
			for (Map.Entry<ISpellModifier, GrimoireModifierData> mod : modifiers.entrySet())
				addModifier(mod.getKey(), mod.getValue());
		}
		
		public void addSpellPart(ISpellPart spellPart)
		{
			if (spellPart instanceof ISpellComponent)
				addComponent((ISpellComponent) spellPart);
			if (spellPart instanceof ISpellModifier)
				addModifier((ISpellModifier) spellPart, new GrimoireModifierData());
		}

		/**
		 * Inserts e's components at index and merges its modifiers; an index at or past the
		 * component count appends. Returns the slots gained, which callers add to recipeSize.
		 */
		public int addEntry(int index, GrimoireEntry e)
		{
			int size = this.size();
			if (index >= this.components.size()) return addEntry(e);
			this.components.addAll(index, e.components);
			this.addModifiers(e.modifiers);
			return (this.size()-size);
		}
		
		public int addEntry(GrimoireEntry e)
		{
			int size = this.size();
			this.components.addAll(e.components);
			this.addModifiers(e.modifiers);
			return (this.size()-size);
		}

		public void clear()
		{
			components.clear();
			modifiers.clear();
		}

		/**
		 * Both return live views; removing through either changes this entry, and the remove
		 * methods rely on that.
		 */
		public LinkedList<ISpellComponent> components() { return components; }
		public Set<Map.Entry<ISpellModifier, GrimoireModifierData>> modifiers() { return modifiers.entrySet(); }
	}
	

	
	/**
	 * NBT keys shared by the constructor, readInventoryRecipeNBT and writeRecipeNBT.
	 */
	public final static class NBTLabels
	{
		public final static String RECIPE_INVENTORY = "Items";
		public final static String RECIPE_INDEX = "Slot";
		public final static String RECIPE_DEBUG = "Debug";
		private NBTLabels(){}
	}

}
