// Stand-in for libpag's org.libpag.PAGSurface (native libpag cannot load here): remembers the
// texture it would render into; nothing is drawn (no GL here).
package org.libpag;

public class PAGSurface {
    private final int textureID;
    private final int width;
    private final int height;

    private PAGSurface(int textureID, int width, int height) {
        this.textureID = textureID;
        this.width = width;
        this.height = height;
    }

    public static PAGSurface FromTexture(int textureID, int width, int height) {
        return new PAGSurface(textureID, width, height);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public void freeCache() {
    }

    public void release() {
    }
}
