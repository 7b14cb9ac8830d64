/* Stand-in for AndEngine (GLES1), which no registry serves: what is told of each accelerometer reading. */
package org.anddev.andengine.sensor.accelerometer;

public interface IAccelerometerListener {
	void onAccelerometerChanged(AccelerometerData pAccelerometerData);
}
