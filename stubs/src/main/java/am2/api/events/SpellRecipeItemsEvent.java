// Stand-in for Ars Magica 2's SpellRecipeItemsEvent: posted with a spell part's recipe items, which listeners may replace.
package am2.api.events;

import cpw.mods.fml.common.eventhandler.Event;

public class SpellRecipeItemsEvent extends Event {
	public final int id;
	public Object[] recipeItems;

	public SpellRecipeItemsEvent(String spellName, int id, Object[] recipeItems) {
		this.id = id;
		this.recipeItems = recipeItems;
	}
}
