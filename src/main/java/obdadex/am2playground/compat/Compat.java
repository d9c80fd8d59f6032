package obdadex.am2playground.compat;

import obdadex.am2playground.AM2PG;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;

/**
 * Records which optional mods are present as public static flags that the rest of the mod reads.
 * Every flag starts false and is set only by initCompatFlags, so any read before that call sees
 * false. AM2PG.preInit calls initAlfheimCompat first, which stops the game when Alfheim is loaded,
 * and calls initCompatFlags after the version check. The Kami config may later overwrite
 * ttkamiLoaded.
 */
public final class Compat {
    /**
     * These are the mod ids passed to Loader.isModLoaded, the same ids named in AM2PG's dependency
     * list.
     */
    public static final String BAUBLES = "Baubles";
    public static final String TRAVELLERS_GEAR = "TravellersGear";
    public static final String THAUMCRAFT = "Thaumcraft";
    public static final String THAUMIC_TINKERER = "ThaumicTinkerer";
    public static final String FORBIDDEN_MAGIC = "ForbiddenMagic";
    public static final String GTNHWAND = "gtnhtcwands";
    public static final String BLOOD_MAGIC = "AWWayofTime";
    public static final String BOTANIA = "Botania";
    public static final String AETHER = "aether_legacy";
    public static final String TINKERS_CONSTRUCT = "TConstruct";
    public static final String AVARITIA = "Avaritia";
    public static final String LOTR = "lotr";
    public static final String BIBLIOCRAFT = "BiblioCraft";

    public static boolean baublesLoaded = false;
    public static boolean travellersgearLoaded = false;
    public static boolean aetherLoaded = false;
    public static boolean botaniaLoaded = false;
    public static boolean thaumcraftLoaded = false;
    public static boolean forbiddenLoaded = false;
    /**
     * This flag tracks Thaumic Tinkerer, and AM2PG may replace it with the "kami.forceenabled"
     * config value.
     */
    public static boolean ttkamiLoaded = false;
    public static boolean gtnhwandLoaded = false;
    public static boolean bloodmagicLoaded = false;
    public static boolean ticLoaded = false;
    public static boolean avaritiaLoaded = false;
    public static boolean lotrLoaded = false;
    public static boolean bibliocraftLoaded = false;

    private Compat() {}

    /**
     * Each flag is assigned from a fresh Loader query, so calling this again overwrites any change
     * made since, including the Kami config value.
     */
    public static void initCompatFlags() {
        baublesLoaded = Loader.isModLoaded(BAUBLES);
        travellersgearLoaded = Loader.isModLoaded(TRAVELLERS_GEAR);
        aetherLoaded = Loader.isModLoaded(AETHER);
        botaniaLoaded = Loader.isModLoaded(BOTANIA);
        thaumcraftLoaded = Loader.isModLoaded(THAUMCRAFT);
        forbiddenLoaded = Loader.isModLoaded(FORBIDDEN_MAGIC);
        ttkamiLoaded = Loader.isModLoaded(THAUMIC_TINKERER);
        gtnhwandLoaded = Loader.isModLoaded(GTNHWAND);
        bloodmagicLoaded = Loader.isModLoaded(BLOOD_MAGIC);
        ticLoaded = Loader.isModLoaded(TINKERS_CONSTRUCT);
        avaritiaLoaded = Loader.isModLoaded(AVARITIA);
        lotrLoaded = Loader.isModLoaded(LOTR);
        bibliocraftLoaded = Loader.isModLoaded(BIBLIOCRAFT);
    }

    public static void initAlfheimCompat() {
        // The id is a literal here, because it has no constant of its own.
        if(Loader.isModLoaded("alfheim")) {
            AM2PG.LOG.error("Alfheim is not supported");
            FMLCommonHandler.instance().handleExit(0);
        }
    }
}
