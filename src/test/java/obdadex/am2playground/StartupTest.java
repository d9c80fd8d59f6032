/*
 * Checks the mod's start through Host.start: the instance and proxy it runs, the AM2 build it
 * detects, the integrations it flags as loaded, and what it registers. Two tests instead launch a
 * separate JVM with one launcher argument each and read its merged output. From that output they
 * judge whether the start stopped before registration when AM2 is absent, and whether it logged an
 * unknown AM2 build and then went on.
 */
package obdadex.am2playground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.proxy.ClientProxy;
import obdadex.am2playground.utils.EnumAM2;

import am2.spell.SkillManager;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.launchwrapper.Launch;

import org.junit.BeforeClass;
import org.junit.Test;

/** J1, J2: start-up through the host's three phases, and what the mod registers. */
public class StartupTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    @Test
    public void startUpPicksTheAm2BuildAndRunsTheClientProxy() {
        // Launch.mod is the object Host.start checks for null, and it must be the mod's own
        // instance.
        assertSame(AM2PG.instance, Launch.mod);
        assertTrue(AM2PG.proxy instanceof ClientProxy);
        assertEquals(EnumAM2.TCLProject, AM2PG.AM_VERSION);
        assertTrue(Compat.thaumcraftLoaded && Compat.bloodmagicLoaded && Compat.baublesLoaded);
        assertNotNull(AM2PG.AM2PGBaublesTab);
        assertNotNull(AM2PG.AM2PGCompatTab);
    }

    @Test
    public void registriesHoldTheModsContent() {
        assertNotNull(Item.registeredItems().get("am2pg:grimoire"));
        assertNotNull(Item.registeredItems().get("am2pg:hellScythe"));
        assertNotNull(Block.registeredBlocks().get("am2pg:runeStone"));
        // The mod registers exactly four entities; one more or one fewer fails.
        assertEquals(4, EntityRegistry.registrations.size());
        assertNotNull(SkillManager.instance.getSkill("Multiply"));
        assertNotNull(SkillManager.instance.getSkill("ClearContingency"));
        assertNotNull(SkillManager.instance.getSkill("ManaRegenArch"));
        assertTrue(NetworkRegistry.INSTANCE.channels.containsKey("AM2PGDataTunnel"));
        assertNotNull(NetworkRegistry.INSTANCE.guiHandlers.get(AM2PG.MODID));
    }

    /** What a start of its own prints with the launcher argument; it must end with exit code 0. */
    private static String startWith(String arg) throws Exception {
        // The child runs the same java binary with the same class path; the two --add-opens flags
        // open java.lang and java.lang.reflect to reflection, and stderr is merged into stdout.
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.base/java.lang.reflect=ALL-UNNAMED",
                "-cp", System.getProperty("java.class.path"), "net.minecraft.launchwrapper.Launch", arg)
                .redirectErrorStream(true).start();
        // All output is read to the end before waitFor, so a full pipe cannot block the child and
        // hang the test.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The whole output serves as the failure message, so a non-zero exit shows what the child
        // printed.
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    @Test
    public void withoutArsMagicaTheStartEndsBeforeRegistering() throws Exception {
        String out = startWith("-arsmagica2");
        // "Items (" appears in the output only when registration runs, so its absence shows the
        // start ended before registering.
        assertFalse(out, out.contains("Items ("));
    }

    @Test
    public void anUnknownArsMagicaBuildIsLoggedAndTheStartGoesOn() throws Exception {
        String out = startWith("arsmagica2=1.4.0.009b");
        // With an unknown build, both the log line and the registration output must appear.
        assertTrue(out, out.contains("higher than all known AM2 builds") && out.contains("Items ("));
    }
}
