/*
 * A creative tab whose label key is "am2pg." plus the given suffix, so "items" becomes
 * "am2pg.items", with the given item as its icon.
 */
package obdadex.am2playground.utils;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

public class PGCreativeTab extends CreativeTabs {

    private final Item icon;

    public PGCreativeTab(Item icon, String s) {
        super("am2pg." + s);
        this.icon = icon;
    }

    public Item func_78016_d() {
        return icon;
    }
}
