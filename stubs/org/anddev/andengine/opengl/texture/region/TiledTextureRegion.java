/*
 * Stand-in for the 2D game engine's tiled texture region: an image cut into equal tiles, sized as
 * one tile.
 */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends TextureRegion {

    public TiledTextureRegion(Texture texture, int x, int y, int width, int height,
            int tileColumns, int tileRows) {
        // Width and height here are one tile's, so a 128-wide image in 4 columns gives 32; the
        // library's region keeps the whole image size.
        super(texture, x, y, width / tileColumns, height / tileRows);
    }
}
