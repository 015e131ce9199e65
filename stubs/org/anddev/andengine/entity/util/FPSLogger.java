/*
 * Stand-in for the 2D game engine's frame-rate logger: an update handler that logs the frames of
 * each second.
 */
package org.anddev.andengine.entity.util;

import android.util.Log;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {

    private float mSecondsElapsed;
    private int mFrames;

    @Override
    public void onUpdate(float pSecondsElapsed) {
        mFrames++;
        mSecondsElapsed += pSecondsElapsed;
        if (mSecondsElapsed >= 1) {
            Log.d("AndEngine", "FPS: " + mFrames / mSecondsElapsed);
            reset();
        }
    }

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mFrames = 0;
    }
}
