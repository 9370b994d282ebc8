// Stand-in for libpag's org.libpag.PAGLayer (the served libpag needs native code that cannot load
// here): keeps name, size, matrix and parent in Java and draws onto a Canvas.
package org.libpag;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class PAGLayer {
    public static final int LayerTypeUnknown = 0;
    public static final int LayerTypeImage = 5;
    public static final int LayerTypePreCompose = 6;

    String name = "";
    int width;
    int height;
    long duration;
    int editableIndex = -1;
    boolean visible = true;
    final Matrix matrix = new Matrix();
    PAGComposition parent;

    PAGLayer(int width, int height, long duration) {
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    public int layerType() {
        return LayerTypeUnknown;
    }

    public String layerName() {
        return name;
    }

    /** Not in the published Java API: the layer-name setter the app's libpag build offers. */
    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public Matrix matrix() {
        return new Matrix(matrix);
    }

    public void setMatrix(Matrix value) {
        matrix.set(value);
    }

    public void resetMatrix() {
        matrix.reset();
    }

    public Matrix getTotalMatrix() {
        Matrix total = new Matrix(matrix);
        if (parent != null) total.postConcat(parent.getTotalMatrix());
        return total;
    }

    /** The layer's own area, not transformed by its matrix. */
    public RectF getBounds() {
        return new RectF(0, 0, width, height);
    }

    public int editableIndex() {
        return editableIndex;
    }

    public PAGComposition parent() {
        return parent;
    }

    public boolean visible() {
        return visible;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public long duration() {
        return duration;
    }

    /** Draws the layer in its parent's coordinates. */
    void draw(Canvas canvas) {
    }
}
