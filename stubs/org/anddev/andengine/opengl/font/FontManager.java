/*
 * Stand-in for the 2D game engine's font manager. Nothing is drawn, so no font is uploaded.
 */
package org.anddev.andengine.opengl.font;

public class FontManager {

    public void loadFont(Font font) {
    }
}
