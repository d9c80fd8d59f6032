/*
 * Abstract Forge special-armour base that names itself from its material and slot index and
 * registers its icon under the am2pg domain. For slots 0 to 3 the constructor builds
 * "<MATERIAL>_<piece>" as the unlocalized name and "armor/<MATERIAL>/<piece>" as the texture name.
 * Both damage absorption and displayed armour come from the material's value for this piece's
 * armour type. The worn texture is chosen by slot alone.
 */
package obdadex.am2playground.items;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.ISpecialArmor;

public abstract class ItemArmorBase extends ItemArmor implements ISpecialArmor {
    public ItemArmorBase(ArmorMaterial material, int armorType) {
        // Render index 2 is passed to the superclass for every piece.
        super(material, 2, armorType);
        String name = this.func_82812_d().name() + "_";
        String texture = "armor/" + this.func_82812_d().name() + "/";
        String type = "";
        switch (armorType) {
            case 0:
                type = "helmet";
                break;
            case 1:
                type = "chestplate";
                break;
            case 2:
                type = "leggings";
                break;
            case 3:
                type = "boots";
                break;
            // An armour type outside 0 to 3 returns early, leaving the unlocalized and texture
            // names unset.
            default:
                return;
        }
        func_77655_b(name + type);
        func_111206_d(texture + type);
    }

    @Override
    public void func_94581_a(IIconRegister register) {
        // Prefixes the texture name set in the constructor with "am2pg:", giving for example
        // "am2pg:armor/<MATERIAL>/helmet".
        this.field_77791_bV = register.func_94245_a("am2pg:" + field_111218_cA);
    }

    @Override
    public ArmorProperties getProperties(EntityLivingBase player, ItemStack armor, DamageSource source, double damage, int slot) {
        // Uses the material value of this piece's armour type, as getArmorDisplay does, as a ratio
        // of 25 armour points, with priority 1 and a cap of 10000.
        return new ArmorProperties(1, this.func_82812_d().func_78044_b(this.field_77881_a) / 25D, 10000);
    }

    @Override
    public int getArmorDisplay(EntityPlayer player, ItemStack armor, int slot) {
        return this.func_82812_d().func_78044_b(this.field_77881_a);
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, int slot, String type) {
        // Slot 2 uses the "_2" sheet and every other slot the "_1" sheet, for example
        // "am2pg:textures/armor/<MATERIAL>_2.png".
        return "am2pg:textures/armor/" + this.func_82812_d().name() + "_" + (slot == 2 ? 2 : 1) + ".png";
    }
}
