// Stand-in for Ars Magica 2's InventorySpellBook: only the type ItemSpellBook.ConvertToInventory returns (nothing here builds one).
package am2.containers;

/**
 * Empty in this stub, unlike Ars Magica 2's InventorySpellBook, which is an IInventory.
 */
public class InventorySpellBook {
}
