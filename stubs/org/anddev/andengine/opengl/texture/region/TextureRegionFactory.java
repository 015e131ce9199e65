/*
 * Stand-in for the 2D game engine's texture region factory. A region takes its size from the
 * asset's image, and a missing or unreadable asset fails.
 */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {

    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String assetBasePath) {
        sAssetBasePath = assetBasePath;
    }

    public static TextureRegion createFromAsset(Texture texture, Context context,
            String assetPath, int texturePositionX, int texturePositionY) {
        BitmapFactory.Options bounds = decodeBounds(context, assetPath);
        return new TextureRegion(texture, texturePositionX, texturePositionY,
                bounds.outWidth, bounds.outHeight);
    }

    public static TiledTextureRegion createTiledFromAsset(Texture texture, Context context,
            String assetPath, int texturePositionX, int texturePositionY, int tileColumns,
            int tileRows) {
        BitmapFactory.Options bounds = decodeBounds(context, assetPath);
        return new TiledTextureRegion(texture, texturePositionX, texturePositionY,
                bounds.outWidth, bounds.outHeight, tileColumns, tileRows);
    }

    private static BitmapFactory.Options decodeBounds(Context context, String assetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(sAssetBasePath + assetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A missing or unreadable asset throws here, when the region is created; the library's
            // asset source only logs such a failure.
            throw new IllegalArgumentException("Failed loading asset: " + sAssetBasePath + assetPath, e);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("Not an image: " + sAssetBasePath + assetPath);
        }
        return options;
    }
}
