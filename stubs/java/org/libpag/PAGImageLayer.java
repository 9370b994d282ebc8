// Stand-in for libpag's org.libpag.PAGImageLayer (native libpag cannot load here): an image layer
// that draws its PAGImage scaled into its own bounds.
package org.libpag;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class PAGImageLayer extends PAGLayer {
    PAGImage image;

    PAGImageLayer(int width, int height, long duration) {
        super(width, height, duration);
    }

    public static PAGImageLayer Make(int width, int height, long duration) {
        if (width <= 0 || height <= 0) return null;
        return new PAGImageLayer(width, height, duration);
    }

    @Override
    public int layerType() {
        return LayerTypeImage;
    }

    public long contentDuration() {
        return duration;
    }

    public void replaceImage(PAGImage image) {
        this.image = image;
    }

    public void setImage(PAGImage image) {
        this.image = image;
    }

    @Override
    void draw(Canvas canvas) {
        if (!visible || image == null || image.bitmap == null || image.bitmap.isRecycled()) return;
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(image.bitmap, null, new RectF(0, 0, width, height),
                new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.restore();
    }
}
