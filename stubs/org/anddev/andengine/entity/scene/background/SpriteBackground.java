/*
 * Stand-in for the 2D game engine's sprite background. Nothing is drawn.
 */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground extends ColorBackground {

    public SpriteBackground(Sprite sprite) {
        super(0, 0, 0);
    }
}
