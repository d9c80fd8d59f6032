// Stand-in for LWJGL 2's GL11: the constants the mod uses and no-op calls (nothing is drawn).
package org.lwjgl.opengl;

public class GL11 {
	public static final int GL_ONE = 1;
	public static final int GL_SRC_ALPHA = 0x302;
	public static final int GL_ONE_MINUS_SRC_ALPHA = 0x303;
	public static final int GL_OR_REVERSE = 0x150B;
	public static final int GL_CULL_FACE = 0xB44;
	public static final int GL_LIGHTING = 0xB50;
	public static final int GL_DEPTH_TEST = 0xB71;
	public static final int GL_BLEND = 0xBE2;
	public static final int GL_COLOR_LOGIC_OP = 0xBF2;
	public static final int GL_TEXTURE_2D = 0xDE1;

	/**
	 * Every method here does nothing, unlike LWJGL, where these calls go to the current OpenGL
	 * context and change its state.
	 */
	public static void glEnable(int cap) {}

	public static void glDisable(int cap) {}

	public static void glBlendFunc(int sfactor, int dfactor) {}

	public static void glAlphaFunc(int func, float ref) {}

	public static void glLogicOp(int opcode) {}

	public static void glDepthMask(boolean flag) {}

	public static void glColor3f(float red, float green, float blue) {}

	public static void glColor4f(float red, float green, float blue, float alpha) {}

	public static void glNormal3f(float nx, float ny, float nz) {}

	public static void glPushMatrix() {}

	public static void glPopMatrix() {}

	public static void glTranslatef(float x, float y, float z) {}

	public static void glRotatef(float angle, float x, float y, float z) {}

	public static void glScalef(float x, float y, float z) {}
}
