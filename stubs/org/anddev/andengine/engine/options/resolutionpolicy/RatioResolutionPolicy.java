/*
 * Stand-in for the 2D game engine's resolution policy. Nothing is drawn, so it sizes no surface.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

    public RatioResolutionPolicy(float width, float height) {
    }
}
