/* Stand-in for AndEngine (GLES1), which no registry serves: what the engine and its entities update on each tick. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
