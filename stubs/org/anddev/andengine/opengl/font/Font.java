/*
 * Stand-in for the 2D game engine's font. Nothing is drawn, so no glyphs are made.
 */
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {

    public Font(Texture texture, Typeface typeface, float size, boolean antiAlias, int color) {
    }
}
