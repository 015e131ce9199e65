/*
 * Stand-in for the 2D game engine's timer callback.
 */
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {

    void onTimePassed(TimerHandler pTimerHandler);
}
