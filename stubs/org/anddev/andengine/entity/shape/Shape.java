/*
 * Stand-in for the 2D game engine's shapes: an axis-aligned box with a velocity. Each frame
 * onManagedUpdate moves it by its velocity. Nothing is drawn.
 */
package org.anddev.andengine.entity.shape;

public abstract class Shape {

    protected float mX;
    protected float mY;
    private float mWidth;
    private float mHeight;
    private float mVelocityX;
    private float mVelocityY;

    public Shape(float pX, float pY, float pWidth, float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    public void setWidth(float pWidth) {
        mWidth = pWidth;
    }

    public void setHeight(float pHeight) {
        mHeight = pHeight;
    }

    public void setVelocity(float pVelocityX, float pVelocityY) {
        mVelocityX = pVelocityX;
        mVelocityY = pVelocityY;
    }

    public void setVelocityX(float pVelocityX) {
        mVelocityX = pVelocityX;
    }

    public void setVelocityY(float pVelocityY) {
        mVelocityY = pVelocityY;
    }

    public float getVelocityY() {
        return mVelocityY;
    }

    /** True where the two boxes overlap; false where there is no other shape. */
    public boolean collidesWith(Shape other) {
        return other != null
                && mX < other.mX + other.mWidth && other.mX < mX + mWidth
                && mY < other.mY + other.mHeight && other.mY < mY + mHeight;
    }

    public void onUpdate(float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
        mX += mVelocityX * pSecondsElapsed;
        mY += mVelocityY * pSecondsElapsed;
    }
}
