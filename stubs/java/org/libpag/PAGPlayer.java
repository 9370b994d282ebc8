// Stand-in for libpag's org.libpag.PAGPlayer (native libpag cannot load here): holds composition,
// surface and progress; getBounds maps a layer's bounds through its total matrix.
package org.libpag;

import android.graphics.RectF;

public class PAGPlayer {
    private PAGComposition composition;
    private PAGSurface surface;
    private double progress;

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public void setSurface(PAGSurface surface) {
        this.surface = surface;
    }

    public PAGSurface getSurface() {
        return surface;
    }

    public void setProgress(double value) {
        progress = value;
    }

    public double getProgress() {
        return progress;
    }

    public void prepare() {
    }

    /**
     * Draws nothing here and is true whenever a composition and surface are set, unlike libpag,
     * which renders and reports whether the content changed.
     */
    public boolean flush() {
        return composition != null && surface != null;
    }

    public RectF getBounds(PAGLayer layer) {
        RectF bounds = layer.getBounds();
        layer.getTotalMatrix().mapRect(bounds);
        return bounds;
    }

    public PAGLayer[] getLayersUnderPoint(float surfaceX, float surfaceY) {
        return composition == null ? new PAGLayer[0] : composition.getLayersUnderPoint(surfaceX, surfaceY);
    }

    public void release() {
        composition = null;
        surface = null;
    }
}
