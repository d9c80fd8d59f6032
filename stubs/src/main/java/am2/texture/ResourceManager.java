// Stand-in for Ars Magica 2's ResourceManager: texture path helpers.
package am2.texture;

public class ResourceManager {
	public static String GetGuiTexturePath(String textureFileName) {
		return "textures/gui/" + textureFileName;
	}
}
