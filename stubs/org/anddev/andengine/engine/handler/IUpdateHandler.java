/*
 * Stand-in for the 2D game engine's per-frame update handler.
 */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {

    void onUpdate(float pSecondsElapsed);

    void reset();
}
