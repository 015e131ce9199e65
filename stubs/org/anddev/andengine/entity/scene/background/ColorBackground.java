/*
 * Stand-in for the 2D game engine's plain colour background. Nothing is drawn.
 */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {

    public ColorBackground(float red, float green, float blue) {
    }
}
