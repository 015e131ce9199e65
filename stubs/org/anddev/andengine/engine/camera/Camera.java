/*
 * Stand-in for the 2D game engine's camera. Nothing is drawn, and the camera spans the whole
 * screen, so scene and touch coordinates are screen pixels.
 */
package org.anddev.andengine.engine.camera;

public class Camera {

    public Camera(float x, float y, float width, float height) {
    }
}
