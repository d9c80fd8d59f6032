package obdadex.am2playground;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.launchwrapper.Launch;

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
}
