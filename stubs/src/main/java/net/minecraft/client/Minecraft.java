// Stand-in for Minecraft 1.7.10's Minecraft client: the singleton with the player, world, current screen, settings and the pieces the mod reads.
package net.minecraft.client;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.settings.GameSettings;

public class Minecraft {
	private static Minecraft field_71432_P;
	public static final boolean field_142025_a = System.getProperty("os.name", "").toLowerCase().contains("mac");

	public EntityClientPlayerMP field_71439_g;
	public WorldClient field_71441_e;
	public GuiScreen field_71462_r;
	public PlayerControllerMP field_71442_b = new PlayerControllerMP();
	public GameSettings field_71474_y = new GameSettings();
	public FontRenderer field_71466_p = new FontRenderer();
	public TextureManager field_71446_o = new TextureManager();
	public final TextureMap textureMapItems = new TextureMap();
	public int field_71443_c = 854;
	public int field_71440_d = 480;
	private final LanguageManager languageManager = new LanguageManager();

	public static synchronized Minecraft func_71410_x() {
		if (field_71432_P == null) field_71432_P = new Minecraft();
		return field_71432_P;
	}

	public TextureManager func_110434_K() {
		return field_71446_o;
	}

	public LanguageManager func_135016_M() {
		return languageManager;
	}

	/**
	 * A null screen stays null here even with no world or a dead player, where Minecraft opens the
	 * main menu or the game-over screen, and mouse grab and focus are left alone.
	 */
	public void func_147108_a(GuiScreen screen) {
		if (field_71462_r != null) field_71462_r.func_146281_b();
		field_71462_r = screen;
		if (screen != null) {
			ScaledResolution res = new ScaledResolution(this, field_71443_c, field_71440_d);
			screen.func_146280_a(this, res.func_78326_a(), res.func_78328_b());
		}
	}
}
