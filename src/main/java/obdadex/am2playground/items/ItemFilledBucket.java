/*
 * Bucket item whose metadata indexes the liquids array, which holds one fluid taken from
 * TiCCompat. Icons and unlocalized names are built from each fluid's unlocalized name with
 * "fluid." and ".molten" removed. On use it looks up the targeted block, steps to the neighbouring
 * position on the hit face and passes two checks. It then places the fluid's block, and outside
 * creative mode returns a new Items.field_151133_ar stack.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.tinkersconstruct.TiCCompat;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import mantle.world.WorldHelper;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBucket;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;

public class ItemFilledBucket extends ItemBucket {
    /**
     * The position in this array is the item metadata used for icons, names and placement.
     */
    public final static Fluid[] liquids = new Fluid[] {
            TiCCompat.moltenSunstoneAlloyFluid
    };
    public IIcon[] icons;

    public ItemFilledBucket() {
        // Blocks.field_150353_l goes to the superclass constructor, but placement below uses the
        // liquids array instead.
        super(Blocks.field_150353_l);
        func_77655_b("fluid_buckets");
    }

    @Override
    public void func_150895_a(Item item, CreativeTabs creativeTabs, List list) {
        // Lists one sub-item per registered icon, with metadata 0 to icons.length - 1, so icons
        // must already be registered.
        for (int i = 0; i < icons.length; i++) {
            list.add(new ItemStack(item, 1, i));
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_77617_a(int meta) {
        // The metadata must be a valid index into icons.
        return this.icons[meta];
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister register){
        this.icons = new IIcon[liquids.length];

        for (int i = 0; i < icons.length; i++) {
            // For example, an unlocalized name "fluid.x.molten" becomes "x", giving
            // "tinker:materials/bucket_x".
            this.icons[i] = register.func_94245_a("tinker:materials/bucket_" + this.shred(liquids[i].getUnlocalizedName()));
        }
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        // Metadata is clamped to the range 0 to liquids.length - 1, so with one fluid every
        // metadata value yields the same name.
        return this.func_77658_a() + "." + this.shred(liquids[MathHelper.func_76125_a(stack.func_77960_j(), 0, liquids.length - 1)].getUnlocalizedName());
    }

    private String shred(String name) {
        return name.replace("fluid.", "").replace(".molten", "");
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        MovingObjectPosition position = this.func_77621_a(world, player, false);

        if (position != null && position.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK) {
            int clickX = position.field_72311_b;
            int clickY = position.field_72312_c;
            int clickZ = position.field_72309_d;

            // A failed check on the clicked block ends the use with the stack unchanged.
            if (!world.func_72962_a(player, clickX, clickY, clickZ)) {
                return stack;
            }

            // Moves from the hit block to its neighbour on the hit face: 0 and 1 step -Y and +Y, 2
            // and 3 step -Z and +Z, 4 and 5 step -X and +X.
            switch (position.field_72310_e) {
                case 0: --clickY; break;
                case 1: ++clickY; break;
                case 2: --clickZ; break;
                case 3: ++clickZ; break;
                case 4: --clickX; break;
                case 5: ++clickX; break;
            }

            // A failed player check on the neighbouring position also returns the stack unchanged.
            if (!player.func_82247_a(clickX, clickY, clickZ, position.field_72310_e, stack)) {
                return stack;
            }

            // The filled stack is replaced only when placement succeeds and the player is not in
            // creative mode; otherwise the same stack is returned.
            if (this.tryPlaceContainedLiquid(world, clickX, clickY, clickZ, stack.func_77960_j()) && !player.field_71075_bZ.field_75098_d) {
                return new ItemStack(Items.field_151133_ar);
            }
        }

        return stack;
    }

    public boolean tryPlaceContainedLiquid(World world, int clickX, int clickY, int clickZ, int type) {
        // Refuses only when the target is not air and its material is solid.
        if (!WorldHelper.isAirBlock(world, clickX, clickY, clickZ) && world.func_147439_a(clickX, clickY, clickZ).func_149688_o().func_76220_a()) {
            return false;
        }

        else {
            try {
                // Places the fluid's block with metadata 0 and flag 3.
                world.func_147465_d(clickX, clickY, clickZ, liquids[type].getBlock(), 0, 3);
                return true;
            } catch (ArrayIndexOutOfBoundsException ex) {
                AM2PG.LOG.warn("Can't place this fluid into world: " + ex);
                return false;
            }
        }
    }
}
