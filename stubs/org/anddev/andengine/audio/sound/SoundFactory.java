/*
 * Stand-in for the 2D game engine's sound factory. It opens the asset, so a missing one fails with
 * an IOException, but plays nothing.
 */
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {

    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String assetBasePath) {
        sAssetBasePath = assetBasePath;
    }

    public static Sound createSoundFromAsset(SoundManager soundManager, Context context,
            String assetPath) throws IOException {
        context.getAssets().open(sAssetBasePath + assetPath).close();
        return new Sound();
    }
}
