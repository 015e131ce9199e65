/*
 * Holds a two-dimensional brick grid; getMap returns the same array the constructor received,
 * uncopied.
 */
package com.solnezo.laser.bricks.breaker.models;

public class BrickMap {

    private Brick[][] map;

    public BrickMap(Brick[][] map) {
        this.map = map;

    }

    public Brick[][] getMap() {
        return map;
    }

}
