/*
 * Stand-in for the 2D game engine's changeable text. Nothing is drawn, so no text shows.
 */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Shape {

    public ChangeableText(float pX, float pY, Font pFont, String pText, int pCharactersMaximum) {
        // The size here stays zero whatever the text, unlike the library's text, which is measured
        // from its font.
        super(pX, pY, 0, 0);
    }

    public void setText(String pText) {
    }
}
