/*
 * Stand-in for the 2D game engine's sound effect. No audio is played here.
 */
package org.anddev.andengine.audio.sound;

public class Sound {

    public void play() {
    }
}
