/*
 * Spell modifier on PGUtils.SOUND that carries a note choice in one metadata byte.
 * getModifierMetadata takes the byte from the recipe's PGItems.note stack, and the static getPitch
 * and getInstrument decode it, with meta % 25 giving the pitch step and meta / 25 the instrument.
 * getModifier returns the pitch for any type.
 */
package obdadex.am2playground.spell.modifiers;

import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.utils.PGUtils;

import am2.api.spell.enums.SpellModifiers;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

public class Note extends AbstractModifier {
    public Note(int id) {
        super("Note", id, 1.05f, EnumSet.of(PGUtils.SOUND),
                new Object[]{
                        Items.field_151007_F,
                        new ItemStack(PGItems.note, 1, OreDictionary.WILDCARD_VALUE)
                }
        );
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target, World world, byte[] metadata) {
        return getPitch(metadata);
    }

    @Override
    public byte[] getModifierMetadata(ItemStack[] items) {
        // Only a two-stack array whose second stack is PGItems.note gives metadata; the length
        // test runs first, so items[1] is never read out of range. Values above 127 turn negative
        // in the byte cast.
        if (items.length == 2 && items[1].func_77973_b() == PGItems.note) {
            return new byte[] { (byte) items[1].func_77960_j() };
        }
        return null;
    }

    public static float getPitch(byte[] data) {
        if (data == null || data.length < 1) return 0.5f;
        return getPitch(data[0]);
    }

    public static float getPitch(int meta) {
        // Step 0 gives 0.5, 12 gives 1.0 and 24 gives 2.0; meta 37 is step 12, so 1.0. A negative
        // byte such as -56 gives step -6, about 0.354.
        return (float) Math.pow(2.0, (meta % 25) / 12.0 - 1.0);
    }

    public static String getInstrument(byte[] data) {
        if (data == null || data.length < 1) return "note.harp";
        return getInstrument(data[0]);
    }

    public static String getInstrument(int meta) {
        // Meta 37 falls in bucket 1, note.bd; negative meta gives bucket 0 or below and so
        // note.harp.
        switch (meta / 25) {
            case 1:
                return "note.bd";
            case 2:
                return "note.snare";
            case 3:
                return "note.hat";
            case 4:
                return "note.bassattack";
            default:
                return "note.harp";
        }
    }
}
