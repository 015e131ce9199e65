/*
 * Stand-in for the 2D game engine's texture. Nothing is drawn, so it holds no pixels.
 */
package org.anddev.andengine.opengl.texture;

public class Texture {

    public Texture(int width, int height, TextureOptions textureOptions) {
    }
}
