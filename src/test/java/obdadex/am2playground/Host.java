package obdadex.am2playground;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import obdadex.am2playground.spell.PGSpellInstances;

import am2.spell.SpellUtils;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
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

    /** Hands input to the screen as Minecraft's input loop does: the handler named (func_73869_a key, func_73864_a click, func_146286_b release) is protected there. */
    public static void input(GuiScreen screen, String handler, Object... args) {
        try {
            // Searches from the screen's own class upward, so a handler the screen overrides is
            // found before Minecraft's. The first method with that name is invoked, whatever its
            // parameter list.
            for (Class<?> c = screen.getClass(); ; c = c.getSuperclass())
                for (Method m : c.getDeclaredMethods())
                    if (m.getName().equals(handler)) {
                        m.setAccessible(true);
                        // An exception thrown by the handler reaches the caller as a
                        // RuntimeException wrapping InvocationTargetException.
                        m.invoke(screen, args);
                        return;
                    }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The screen's buttons, a protected list in Minecraft. */
    @SuppressWarnings("unchecked")
    public static List<GuiButton> buttons(GuiScreen screen) {
        try {
            // Looked up on GuiScreen itself, because getDeclaredField does not see fields
            // inherited by the screen's class. The list returned is the screen's own field value.
            Field f = GuiScreen.class.getDeclaredField("field_146292_n");
            f.setAccessible(true);
            return (List<GuiButton>) f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
