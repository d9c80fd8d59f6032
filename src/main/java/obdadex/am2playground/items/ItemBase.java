/*
 * Generic item that takes its texture name, unlocalized name, creative tab and maximum stack size
 * from constructor arguments, and registers its icon under the am2pg domain.
 */
package obdadex.am2playground.items;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

public class ItemBase extends Item {
    public ItemBase(String name, int size, CreativeTabs tab) {
        func_111206_d(name);
        func_77655_b(name);
        func_77637_a(tab);
        func_77625_d(size);
    }

    /**
     * Same as the first constructor, except the texture name gains the subfolder, as in
     * "tools/name", while the unlocalized name stays bare.
     */
    public ItemBase(String name, String textureSubFolder, int size, CreativeTabs tab) {
        func_111206_d(textureSubFolder + "/" + name);
        func_77655_b(name);
        func_77637_a(tab);
        func_77625_d(size);
    }

    @Override
    public void func_94581_a(IIconRegister register) {
        // The "am2pg:" prefix is added here, so the constructors pass names without a domain.
        this.field_77791_bV = register.func_94245_a("am2pg:" + field_111218_cA);
    }
}
