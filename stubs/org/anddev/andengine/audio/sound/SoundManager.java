/*
 * Stand-in for the 2D game engine's sound manager. No audio is played here, so it holds nothing.
 */
package org.anddev.andengine.audio.sound;

public class SoundManager {

    public void add(Sound sound) {
    }
}
