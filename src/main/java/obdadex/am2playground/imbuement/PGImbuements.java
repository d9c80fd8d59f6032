/*
 * Holds one shared instance of each of the two imbuement classes. When init is called, it
 * registers both with the ImbuementRegistry singleton, fireDamage first.
 */
package obdadex.am2playground.imbuement;

import obdadex.am2playground.imbuement.imbuements.FireDamage;
import obdadex.am2playground.imbuement.imbuements.NatureSickleLeafHarvestRadius;

import am2.api.items.armor.IArmorImbuement;
import am2.armor.infusions.ImbuementRegistry;

public final class PGImbuements {
    public static final IArmorImbuement fireDamage = new FireDamage();
    public static final IArmorImbuement leafHarvestRadius = new NatureSickleLeafHarvestRadius();

    /**
     * The private constructor means the class is used only through its static members.
     */
    private PGImbuements() {}

    public static void init() {
        register(fireDamage);
        register(leafHarvestRadius);
    }

    private static void register(IArmorImbuement imbuement) {
        ImbuementRegistry.instance.registerImbuement(imbuement);
    }
}
