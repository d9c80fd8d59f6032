/*
 * Entry point for the mod's Forge lifecycle: each of the three handlers passes its event to the
 * side-specific proxy, and preInit and postInit also do work of their own. preInit runs in a fixed
 * order: it stops the game if Alfheim is present, resolves the Ars Magica 2 build into AM_VERSION,
 * then fills the Compat flags. Those flags must be set before the Kami config, the creative tabs
 * and proxy.preInit read them. postInit runs the proxy first and then adds the Blood Magic dispel
 * exclusion.
 */
package obdadex.am2playground;

import WayofTime.alchemicalWizardry.api.sacrifice.PlayerSacrificeHandler;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.proxy.CommonProxy;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.PGCreativeTab;

import am2.buffs.BuffList;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.ModContainer;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraftforge.common.config.Configuration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("unused")
@Mod(modid = AM2PG.MODID, version = AM2PG.VERSION,
    dependencies =
    "before:gtnhtcwands;" +
    "required-after:arsmagica2@[1.4.0.009,];" +
    "after:Baubles;" +
    "after:TravellersGear;" +
    "after:Thaumcraft@[4.2.3.5,];" +
    "after:ForbiddenMagic;" +
    "after:ThaumicTinkerer;" +
    "after:AWWayofTime;" +
    "after:Botania;" +
    "after:Avaritia;" +
    "after:aether_legacy;" +
    "after:TConstruct;" +
    "after:BiblioCraft;" +
    "after:lotr;" +
    "after:alfheim"
)
public class AM2PG
{
    public static final String MODID = "am2pg";
    public static final String VERSION = "0.11.2";
    /**
     * Resource-domain prefix "am2pg:"; BlockBase prepends it to icon names.
     */
    public static final String DOMAIN = MODID + ":";
    public static final String AM2 = "arsmagica2";

    @Mod.Instance(MODID)
    public static AM2PG instance;

    /**
     * FML fills this with a ClientProxy on the client and a CommonProxy on the server before any
     * handler runs.
     */
    @SidedProxy(clientSide = "obdadex.am2playground.proxy.ClientProxy",
                serverSide = "obdadex.am2playground.proxy.CommonProxy")
    public static CommonProxy proxy;
    public static final Logger LOG = LogManager.getLogger(MODID);

    /**
     * Stays Undefined until initCurrentVersion finds a matching build.
     */
    public static EnumAM2 AM_VERSION = EnumAM2.Undefined;

    /**
     * These tabs stay null when none of the mods that guard them in preInit is loaded.
     */
    public static CreativeTabs AM2PGBaublesTab;
    public static CreativeTabs AM2PGCompatTab;
    
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent e)
    {
        Compat.initAlfheimCompat();
        initCurrentVersion();
        Compat.initCompatFlags();

        if (Compat.ttkamiLoaded)
        { // Kami config
            // The config is only opened when Thaumic Tinkerer is present, so without it no Kami
            // option is read or written.
            Configuration config = new Configuration(e.getSuggestedConfigurationFile());
            // The stored value replaces the loaded flag. The default of true leaves Kami content
            // enabled, and is written to a new config file.
            Compat.ttkamiLoaded = config.getBoolean("kami.forceenabled", "general", true,
                                                    "Set to true to enable all KAMI stuff");
            config.save();
        }

        // Creative Tabs
        if (Compat.baublesLoaded || Compat.travellersgearLoaded || Compat.aetherLoaded)
            AM2PGBaublesTab = new PGCreativeTab(PGItems.hellRing, "baubles");
        // Blood Magic takes precedence over Thaumcraft for the compat tab; with neither loaded the
        // tab stays null.
        if (Compat.bloodmagicLoaded) AM2PGCompatTab = new PGCreativeTab(PGItems.burnoutSigil, "compat");
        else if (Compat.thaumcraftLoaded)
            AM2PGCompatTab = new PGCreativeTab(ThaumcraftCompat.focusSpell, "compat");

        // The proxy runs after the flags and tabs are set, so it can rely on them.
        proxy.preInit(e);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent e)
    {
        proxy.init(e);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent e)
    {
        proxy.postInit(e);

        // Bloodmagic: soul fray is excluded from spell dispel
        if (Compat.bloodmagicLoaded) BuffList.instance.addDispelExclusion(PlayerSacrificeHandler.soulFrayId.field_76415_H);
    }

    private static void initCurrentVersion()
    {
        // The lookup uses the mod id "arsmagica2", and a null result means Ars Magica 2 is absent.
        ModContainer am2 = Loader.instance().getIndexedModList().get(AM2);

        if (am2 == null)
        {
            LOG.info("AM2PlayGround isn't running. Please install Ars Magica 2...");
            FMLCommonHandler.instance().handleExit(0);
            // The return stops the code below from dereferencing a null container.
            return;
        }

        final String version = am2.getVersion();

        // Every constant is checked in declaration order and each match overwrites the last, so
        // the last constant in declaration order that matches wins; with no match AM_VERSION keeps
        // Undefined.
        for (final EnumAM2 check : EnumAM2.values()) if (check.equalsOrHigher(version)) AM_VERSION = check;
        LOG.info("AM2PlayGround is running on AM2 version " + version + ", which considered as " + AM_VERSION.name()
                 + " build.");
        // This is an exact string comparison, so a build that matches a constant only through
        // equalsOrHigher, not by its exact version string, is reported here.
        if (!version.equals(AM_VERSION.version()))
            LOG.error("Your AM2 version is higher than all known AM2 builds, AM2PG may work incorrectly or cause crash");
    }
}
