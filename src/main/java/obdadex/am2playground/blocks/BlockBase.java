package obdadex.am2playground.blocks;

import obdadex.am2playground.AM2PG;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;

/**
 * Base block that takes its name, texture name and creative tab from the constructor; on the
 * client it registers an icon looked up under the mod's resource domain plus its stored texture
 * name.
 */
public class BlockBase extends Block {
    protected BlockBase(String name, Material mtl, CreativeTabs tab) {
        super(mtl);
        func_149663_c(name);
        func_149658_d(name);
        func_149647_a(tab);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister ir) {
        field_149761_L = ir.func_94245_a(AM2PG.DOMAIN + this.field_149768_d);
    }
}
