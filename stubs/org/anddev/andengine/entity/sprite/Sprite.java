/* Stand-in for AndEngine (GLES1), which no registry serves: a shape showing a texture region, sized from the region unless a size is given; it draws nothing. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Shape {
	private final TextureRegion mTextureRegion;

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		this.mTextureRegion = pTextureRegion;
	}

	public TextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	/** Also back to its region's size, so that a pooled sprite that was resized comes back as new. */
	@Override
	public void reset() {
		super.reset();
		this.setSize(this.mTextureRegion.getWidth(), this.mTextureRegion.getHeight());
	}
}
