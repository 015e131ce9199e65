/*
 * Adds nothing to AndEngine's Rectangle; the constructor only passes the position and size through
 * to it.
 */
package com.solnezo.laser.bricks.breaker.models;

import org.anddev.andengine.entity.primitive.Rectangle;

/**
 * The paddle's hit box, a plain rectangle given by its position and size. The levels move it
 * under the finger together with the sprite that draws it.
 */
public class Paddle extends Rectangle {

    public Paddle(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

}
