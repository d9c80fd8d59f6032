/*
 * Builds three ready-made spell item stacks and a list of spell unlockers for the mod's
 * components. spell() looks up each named skill in SkillManager and pairs it with an empty byte
 * array, and shapeGroup() gathers such lists into a shape group. initSpells() passes a shape group
 * and a component list to SpellUtils.createSpellStack to fill the public stacks. initUnlockers()
 * appends to a static list that getUnlockers() exposes; PGSpells.init calls both methods after its
 * registrations.
 */
package obdadex.am2playground.spell;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.SpellUnlocker;

import am2.api.spell.component.interfaces.ISpellPart;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;
import am2.utility.KeyValuePair;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public final class PGSpellInstances {

    /**
     * Only initUnlockers appends to this list and nothing clears it, so each further call adds
     * every entry again.
     */
    private static final List<SpellUnlocker> unlockers = new ArrayList<>();

    public static ItemStack empty;
    public static ItemStack touchManaDrain;
    public static ItemStack chainBloodDevastation;

    private PGSpellInstances() {

    }

    @SafeVarargs
    public static ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> shapeGroup(ArrayList<KeyValuePair<ISpellPart, byte[]>>... spells) {
        return Lists.newArrayList(spells);
    }

    public static ArrayList<KeyValuePair<ISpellPart, byte[]>> spell(String... parts) {
        ArrayList<KeyValuePair<ISpellPart, byte[]>> spell = new ArrayList<>();
        for (String part : parts) {
            // The empty byte array gives each part no extra data; parts keep the order of the
            // names passed.
            spell.add(new KeyValuePair<>((ISpellPart) SkillManager.instance.getSkill(part), new byte[0]));
        }
        // Only a call with no names at all yields null instead of an empty list.
        return spell.isEmpty() ? null : spell;
    }

    public static void initSpells() {
        empty = SpellUtils.instance.createSpellStack(shapeGroup(spell("AoE")), spell(""));
        empty.func_77964_b(OreDictionary.WILDCARD_VALUE);
        touchManaDrain = SpellUtils.instance.createSpellStack(shapeGroup(spell("Touch")), spell("ManaDrain"));
        // Damage is named three times, so the component list holds five entries, three of them the
        // same part.
        chainBloodDevastation = SpellUtils.instance.createSpellStack(shapeGroup(spell("Chain")), spell("BloodDevastation", "LifeDrain", "Damage", "Damage", "Damage"));
    }

    public static void initUnlockers() {
        unlockers.add(new SpellUnlocker(PGSpells.novaVortex, "ManaDrain", "ManaConduction"));
        unlockers.add(new SpellUnlocker(PGSpells.randomDamage, "FireDamage", "FrostDamage", "LightningDamage", "MagicDamage", "PhysicalDamage",
                "Drown", "LifeDrain", "VoidDamage", "Damage"));
        // Besides the combined unlocker above, each damage type gets its own randomDamage
        // unlocker, with that one name passed twice.
        for (String e : new String[]{"FireDamage", "FrostDamage", "LightningDamage", "MagicDamage", "PhysicalDamage", "Drown",
                "LifeDrain", "VoidDamage"}) {
            unlockers.add(new SpellUnlocker(PGSpells.randomDamage, e, e));
        }
        // The last two skill names differ by Ars Magica version: TCLProject uses Bless and Curse.
        if (AM2PG.AM_VERSION == EnumAM2.TCLProject) {
            unlockers.add(new SpellUnlocker(PGSpells.maximization, "BuffPower", "Duration", "Bless", "Curse"));
        } else {
            unlockers.add(new SpellUnlocker(PGSpells.maximization, "BuffPower", "Duration", "Regeneration", "ChronoAnchor"));
        }
    }

    /**
     * Callers get the live list, so changes they make show up in later calls.
     */
    public static List<SpellUnlocker> getUnlockers() {
        return unlockers;
    }

}
