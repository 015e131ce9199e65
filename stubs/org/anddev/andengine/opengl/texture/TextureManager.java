/*
 * Stand-in for the 2D game engine's texture manager. Nothing is drawn, so no texture is uploaded.
 */
package org.anddev.andengine.opengl.texture;

public class TextureManager {

    public void loadTexture(Texture texture) {
    }
}
