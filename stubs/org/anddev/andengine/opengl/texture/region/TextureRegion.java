/*
 * Stand-in for the 2D game engine's texture region: a part of a texture, with its size.
 */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion {

    private final int mWidth;
    private final int mHeight;

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
