/*
 * Declares the mod's key bindings under one category and registers them with the client. init
 * registers only the line keys. ShapeGroupKey is taken from PGUtils and is not registered here.
 */
package obdadex.am2playground.utils;

import cpw.mods.fml.client.registry.ClientRegistry;

import net.minecraft.client.settings.KeyBinding;

public class PGKeyBindings {

    private final static String category = "key.categories.am2pg";
    // 184 is the right Alt key, 0 leaves the binding unassigned
    public static final KeyBinding NEXT_LINE = new KeyBinding("key.am2pg.nextLine", 184, category);
    public static final KeyBinding PREV_LINE = new KeyBinding("key.am2pg.prevLine", 0, category);

    /**
     * Initialised when the class loads, so PGUtils must be able to supply the key by then.
     */
    public static final KeyBinding ShapeGroupKey = PGUtils.getShapeGroupKey();

    public static void init() {
        register(NEXT_LINE);
        register(PREV_LINE);
    }

    private static void register(KeyBinding binding) {
        ClientRegistry.registerKeyBinding(binding);
    }

}
