package com.solnezo.laser.bricks.breaker.models;

import com.solnezo.laser.bricks.breaker.game.Level6;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Ball6 extends AnimatedSprite {

    /**
     * Speed is fixed at camera height / 3.5, read once at construction. For example, height 480
     * gives about 137.
     */
    float velocity = (float) ( Level6.getCAMERA_HEIGHT() / 3.5);
    int i = 0;

    public Ball6(float positionX, float positionY, TiledTextureRegion textureRegion, Engine mEngine) {
        super(positionX, positionY, textureRegion);

    }

    // Override function so that boundaries interfere with ball movement. Ball
    // will bounce between
    // different boundaries if it collides.
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {

        // Velocity is set outright, not negated, so a ball still past the edge on the next frame
        // keeps heading inward.
        if (this.mX < 0) {
            this.setVelocityX(velocity);
        } else if (this.mX + this.getWidth() > Level6.getCAMERA_WIDTH()) {
            this.setVelocityX(-velocity);
        }

        // The top bound is camera height / 8.2, for example 480 / 8.2 ≈ 58.5.
        if (this.mY < 0+ Level6.getCAMERA_HEIGHT()/8.2) {
            this.setVelocityY(velocity);
        } else if (this.mY + this.getHeight() > Level6.getCAMERA_HEIGHT()) {
            // Set the velocity to change so that the ball changes direction due
            // to reaching the bottom edge of the screen.
            this.setVelocityY(-velocity);
        }

        // Movement is applied after the corrections above.
        super.onManagedUpdate(pSecondsElapsed);

    }


    public void bounceWithRectangle(Rectangle rectangle) {
        this.setVelocityY(-this.getVelocityY());
    }


}
