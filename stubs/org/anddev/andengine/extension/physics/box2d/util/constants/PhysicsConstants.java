/* Stand-in for AndEngine (GLES1), which no registry serves: the scale between the scene's pixels and Box2D's metres. */
package org.anddev.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {
	float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}
