/* Stand-in for AndEngine (GLES1), which no registry serves: the callback of a TimerHandler. */
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.timer.TimerHandler;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
