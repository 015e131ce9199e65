package com.solnezo.laser.bricks.breaker.models;

import org.anddev.andengine.entity.primitive.Rectangle;

/**
 * A brick is a plain rectangle given by its position and size.
 */
public class Brick extends Rectangle {

    public Brick(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    // Bricks are static, so the per-frame entity update is skipped.
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {

    }

}
