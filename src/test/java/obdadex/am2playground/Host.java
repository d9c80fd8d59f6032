package obdadex.am2playground;

import obdadex.am2playground.spell.PGSpellInstances;

import am2.spell.SpellUtils;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.world.World;

/**
 * Starts the mod once per test run the way the stand-in host does, with every integration loaded.
 */
public final class Host {

    private Host() {}

    public static synchronized void start() throws Exception {
        if (Launch.mod == null) Launch.start();
    }

    /** A new server player in the host's world, at x 0.5, y 64, z 0.5. */
    public static EntityPlayerMP newPlayer(String name) {
        EntityPlayerMP p = new EntityPlayerMP(Launch.world, name);
        p.func_70107_b(0.5, 64, 0.5);
        Launch.world.func_72838_d(p);
        return p;
    }

    /** A spell stack of the named parts, built as the mod's PGSpellInstances builds its spells. */
    public static ItemStack spell(String... parts) {
        return SpellUtils.instance.createSpellStack(PGSpellInstances.spell(parts));
    }

    /** Puts the entity into the world at x, y, z. */
    public static <T extends Entity> T spawn(World w, T e, double x, double y, double z) {
        e.func_70012_b(x, y, z, 0, 0);
        w.func_72838_d(e);
        return e;
    }
}
