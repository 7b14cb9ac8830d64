/* Stand-in for AndEngine (GLES1), which no registry serves: an entity with a size that can be touched, scaled and turned about its centre; it draws nothing. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity {
	protected float mWidth, mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** A point of the shape, scaled and turned about its centre, in the coordinates of the scene. */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final double angle = Math.toRadians(this.mRotation);
		final float dx = (pX - this.mWidth * 0.5f) * this.mScaleX;
		final float dy = (pY - this.mHeight * 0.5f) * this.mScaleY;
		return new float[] {
				this.mX + this.mWidth * 0.5f + (float)(dx * Math.cos(angle) - dy * Math.sin(angle)),
				this.mY + this.mHeight * 0.5f + (float)(dx * Math.sin(angle) + dy * Math.cos(angle)) };
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final double angle = Math.toRadians(-this.mRotation);
		final float dx = pX - this.mX - this.mWidth * 0.5f;
		final float dy = pY - this.mY - this.mHeight * 0.5f;
		return new float[] {
				this.mWidth * 0.5f + (float)(dx * Math.cos(angle) - dy * Math.sin(angle)) / this.mScaleX,
				this.mHeight * 0.5f + (float)(dx * Math.sin(angle) + dy * Math.cos(angle)) / this.mScaleY };
	}

	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	/** Called by the scene for a touch on this registered area; true when it takes the touch. */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
