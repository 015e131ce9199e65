/*
 * Stand-in for the 2D game engine's layer: the entities of a scene, each held once, however often
 * it is added.
 */
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.shape.Shape;

public class Layer {

    private final List<Shape> mEntities = new ArrayList<>();

    public void addEntity(Shape entity) {
        if (!mEntities.contains(entity)) {
            mEntities.add(entity);
        }
    }

    public void removeEntity(Shape entity) {
        mEntities.remove(entity);
    }

    public void onUpdate(float secondsElapsed) {
        for (Shape entity : new ArrayList<>(mEntities)) {
            entity.onUpdate(secondsElapsed);
        }
    }
}
