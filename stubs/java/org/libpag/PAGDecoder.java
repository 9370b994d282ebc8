// Stand-in for libpag's org.libpag.PAGDecoder (native libpag cannot load here): renders frames of
// a composition into Bitmaps by drawing its layers on a Canvas.
package org.libpag;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

public class PAGDecoder {
    private PAGComposition composition;
    private final float scale;

    private PAGDecoder(PAGComposition composition, float scale) {
        this.composition = composition;
        this.scale = scale;
    }

    public static PAGDecoder Make(PAGComposition composition) {
        return Make(composition, 30f, 1f);
    }

    public static PAGDecoder Make(PAGComposition composition, float maxFrameRate, float scale) {
        return composition == null ? null : new PAGDecoder(composition, scale);
    }

    public int width() {
        return Math.max(1, Math.round(composition.width() * scale));
    }

    public int height() {
        return Math.max(1, Math.round(composition.height() * scale));
    }

    /**
     * Always one frame here, unlike libpag, where the count follows the composition's duration and
     * frame rate; copyFrameTo likewise ignores its index.
     */
    public int numFrames() {
        return 1;
    }

    /**
     * Fixed here, whereas libpag caps the rate at the maxFrameRate given to Make.
     */
    public float frameRate() {
        return 30f;
    }

    public boolean checkFrameChanged(int index) {
        return true;
    }

    public boolean copyFrameTo(Bitmap bitmap, int index) {
        if (composition == null || bitmap == null || !bitmap.isMutable()) return false;
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.scale(bitmap.getWidth() / (float) composition.width(), bitmap.getHeight() / (float) composition.height());
        composition.draw(canvas);
        return true;
    }

    public Bitmap frameAtIndex(int index) {
        Bitmap bitmap = Bitmap.createBitmap(width(), height(), Bitmap.Config.ARGB_8888);
        return copyFrameTo(bitmap, index) ? bitmap : null;
    }

    public void release() {
        composition = null;
    }
}
