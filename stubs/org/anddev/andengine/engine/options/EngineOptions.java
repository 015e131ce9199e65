/*
 * Stand-in for the 2D game engine's options. Only the sound switch changes what the engine does.
 */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {

    public enum ScreenOrientation {
        LANDSCAPE, PORTRAIT
    }

    private boolean mNeedsSound;

    public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation,
            RatioResolutionPolicy resolutionPolicy, Camera camera) {
    }

    public EngineOptions setNeedsSound(boolean needsSound) {
        mNeedsSound = needsSound;
        return this;
    }

    public boolean needsSound() {
        return mNeedsSound;
    }
}
