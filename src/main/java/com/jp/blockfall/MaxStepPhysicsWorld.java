/*
 * Box2D world that caps each simulation step at a fixed length, so a slow frame advances physics
 * by at most one step instead of one large jump. Queued runnables run first and connectors run
 * after, so sprites copy positions from the bodies just stepped.
 */
package com.jp.blockfall;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class MaxStepPhysicsWorld extends PhysicsWorld {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final int STEPSPERSECOND_DEFAULT = 60;

	// ===========================================================
	// Fields
	// ===========================================================

	private final float mStepLength;

	// ===========================================================
	// Constructors
	// ===========================================================

	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		// At 60 steps per second the cap is 1/60 s, about 0.0167, so a 0.05 s frame advances the
		// simulation by only 0.0167 s. With 0 the result is float infinity, and no frame is ever
		// capped.
		this.mStepLength = 1.0f / pStepsPerSecond;
	}

	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		this.mStepLength = 1.0f / pStepsPerSecond;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mRunnableHandler.onUpdate(pSecondsElapsed);

		// Clamp the physics step to at most mStepLength.
		float remainingLength = pSecondsElapsed;
		if(remainingLength >= this.mStepLength){
			remainingLength = this.mStepLength;
		}
		this.mWorld.step(remainingLength, this.mVelocityIterations, this.mPositionIterations);

		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}
}
