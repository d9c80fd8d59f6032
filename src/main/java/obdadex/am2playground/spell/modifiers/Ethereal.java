package obdadex.am2playground.spell.modifiers;

import am2.api.power.PowerTypes;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Ethereal extends AbstractModifier {
    public Ethereal(int id) {
        super("Ethereal", id, 1.95f, EnumSet.of(
                SpellModifiers.RANGE, SpellModifiers.RADIUS, SpellModifiers.DAMAGE,
                SpellModifiers.DURATION, SpellModifiers.HEALING),
                new Object[]{
                        new ItemStack(ItemsCommonProxy.essence, 1, 9),
                        new ItemStack(ItemsCommonProxy.itemOre, 1, 7),
                        Blocks.field_150377_bs, String.format("E:%d", PowerTypes.LIGHT.ID()), 2000
                });
    }

    /**
     * The multiplier tests dimension 1, while the additive helper below tests -1, so the
     * two can pick different branches in the same world. DAMAGE 5.0 gives 3.0 by default, 28.0
     * when 1, and 22.5 off the surface world.
     */
    private float multValueInDimension(World world, float value) {
        float factor = 0.6f;
        if (world.field_73011_w.field_76574_g == 1) factor = 5.6f;
        else if (!world.field_73011_w.func_76569_d()) factor = 4.5f;
        return value * factor;
    }

    /**
     * The default -0.75 applies only outside dimension -1 in a world with no sky. RANGE 2.5
     * gives 1.75, 8.5 when -1, and 6.0 otherwise.
     */
    private float addValueInDimension(World world, float value) {
        float factor = -0.75f;
        if (world.field_73011_w.field_76574_g == -1) factor = 6.0f;
        else if (!world.field_73011_w.field_76575_d) factor = 3.5f;
        return value + factor;
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
        switch (type) {
            case RANGE:
                return addValueInDimension(world, 2.5f);
            case RADIUS:
                return addValueInDimension(world, 2.5f);
            case DAMAGE:
                return multValueInDimension(world, 5.0f);
            case DURATION:
                return multValueInDimension(world, 5.0f);
            case HEALING:
                return multValueInDimension(world, 3.0f);
        }
        return 1.0f;
    }
}
