package unnamed;

import org.libpag.PAGSurface;

/**
 * A PAGSurface over a GL texture: PAG renders each frame into that texture.
 */
public class PagTextureOutput {
    private PAGSurface surface;

    public void attach(int textureId, int width, int height) {
        release();
        surface = PAGSurface.FromTexture(textureId, width, height);
    }

    public PAGSurface getSurface() {
        return surface;
    }

    public void flush() {
        if (surface != null) surface.freeCache();
    }

    public void release() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
