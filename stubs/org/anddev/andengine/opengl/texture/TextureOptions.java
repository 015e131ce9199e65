/*
 * Stand-in for the 2D game engine's texture options. Nothing is drawn, so they set no filtering.
 */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {

    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
