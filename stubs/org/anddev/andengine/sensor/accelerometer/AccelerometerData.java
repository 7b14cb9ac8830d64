/* Stand-in for AndEngine (GLES1), which no registry serves: one reading of the accelerometer. */
package org.anddev.andengine.sensor.accelerometer;

/**
 * Only X and Y are kept in this stub, while AndEngine also gives Z.
 */
public class AccelerometerData {
	private final float mX, mY;

	public AccelerometerData(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}
}
