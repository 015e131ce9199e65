/*
 * Stand-in for the 2D game engine's scene: layers of entities, update handlers and a touch
 * listener. Each frame runs its update handlers, then moves every entity of every layer.
 */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {

    public interface IOnSceneTouchListener {
        boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
    }

    private final Layer[] mLayers;
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private IOnSceneTouchListener mOnSceneTouchListener;

    public Scene(int layerCount) {
        mLayers = new Layer[layerCount];
        for (int i = 0; i < layerCount; i++) {
            mLayers[i] = new Layer();
        }
    }

    public Layer getTopLayer() {
        return mLayers[mLayers.length - 1];
    }

    /** Nothing is drawn, so no background shows. */
    public void setBackground(ColorBackground background) {
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener onSceneTouchListener) {
        mOnSceneTouchListener = onSceneTouchListener;
    }

    /** Areas here have no touch handler of their own, so every touch goes to the scene listener. */
    public void registerTouchArea(Shape touchArea) {
    }

    public void registerUpdateHandler(IUpdateHandler updateHandler) {
        mUpdateHandlers.add(updateHandler);
    }

    public void unregisterUpdateHandler(IUpdateHandler updateHandler) {
        mUpdateHandlers.remove(updateHandler);
    }

    public boolean onSceneTouchEvent(TouchEvent touchEvent) {
        return mOnSceneTouchListener != null
                && mOnSceneTouchListener.onSceneTouchEvent(this, touchEvent);
    }

    public void onUpdate(float secondsElapsed) {
        for (IUpdateHandler updateHandler : new ArrayList<>(mUpdateHandlers)) {
            updateHandler.onUpdate(secondsElapsed);
        }
        for (Layer layer : mLayers) {
            layer.onUpdate(secondsElapsed);
        }
    }
}
