/* Stand-in for AndEngine (GLES1), which no registry serves: how a texture is filtered; nothing is drawn. */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
