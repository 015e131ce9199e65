/*
 * Stand-in for the 2D game engine's touch event, made from the view's motion event. The camera
 * spans the screen, so scene coordinates are the screen's.
 */
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {

    private final float mX;

    public TouchEvent(MotionEvent motionEvent) {
        mX = motionEvent.getX();
    }

    public float getX() {
        return mX;
    }
}
