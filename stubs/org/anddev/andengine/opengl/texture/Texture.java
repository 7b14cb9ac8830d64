/* Stand-in for AndEngine (GLES1), which no registry serves: an atlas that texture regions are placed on; nothing is drawn. */
package org.anddev.andengine.opengl.texture;

public class Texture {
	private final int mWidth, mHeight;
	private final TextureOptions mTextureOptions;

	/**
	 * Sizes need not be powers of two in this stub, while AndEngine throws unless both are.
	 */
	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}
}
