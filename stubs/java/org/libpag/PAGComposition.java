// Stand-in for libpag's org.libpag.PAGComposition (native libpag cannot load here): a list of
// child layers with a content size, drawn in order onto a Canvas.
package org.libpag;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

public class PAGComposition extends PAGLayer {
    final List<PAGLayer> layers = new ArrayList<>();

    PAGComposition(int width, int height) {
        super(width, height, 0);
    }

    public static PAGComposition Make(int width, int height) {
        return new PAGComposition(width, height);
    }

    @Override
    public int layerType() {
        return LayerTypePreCompose;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public void setContentSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int numChildren() {
        return layers.size();
    }

    public PAGLayer getLayerAt(int index) {
        return index < 0 || index >= layers.size() ? null : layers.get(index);
    }

    public int getLayerIndex(PAGLayer layer) {
        return layers.indexOf(layer);
    }

    public void setLayerIndex(PAGLayer layer, int index) {
        if (layers.remove(layer)) layers.add(Math.max(0, Math.min(index, layers.size())), layer);
    }

    public boolean addLayer(PAGLayer layer) {
        return addLayerAt(layer, layers.size());
    }

    public boolean addLayerAt(PAGLayer layer, int index) {
        if (layer == null || layer == this) return false;
        if (layer.parent != null) layer.parent.removeLayer(layer);
        layers.add(Math.max(0, Math.min(index, layers.size())), layer);
        layer.parent = this;
        return true;
    }

    public boolean contains(PAGLayer layer) {
        return layers.contains(layer);
    }

    public PAGLayer removeLayer(PAGLayer layer) {
        return removeLayerAt(layers.indexOf(layer));
    }

    public PAGLayer removeLayerAt(int index) {
        if (index < 0 || index >= layers.size()) return null;
        PAGLayer layer = layers.remove(index);
        layer.parent = null;
        return layer;
    }

    public void removeAllLayers() {
        for (PAGLayer layer : layers) layer.parent = null;
        layers.clear();
    }

    public void swapLayer(PAGLayer layer1, PAGLayer layer2) {
        swapLayerAt(layers.indexOf(layer1), layers.indexOf(layer2));
    }

    public void swapLayerAt(int index1, int index2) {
        if (index1 < 0 || index2 < 0 || index1 >= layers.size() || index2 >= layers.size()) return;
        PAGLayer layer = layers.get(index1);
        layers.set(index1, layers.get(index2));
        layers.set(index2, layer);
    }

    public PAGLayer[] getLayersByName(String layerName) {
        List<PAGLayer> found = new ArrayList<>();
        for (PAGLayer layer : layers) if (layer.name.equals(layerName)) found.add(layer);
        return found.toArray(new PAGLayer[0]);
    }

    /** Layers whose bounds hold the point (composition coordinates), topmost first. */
    public PAGLayer[] getLayersUnderPoint(float localX, float localY) {
        List<PAGLayer> found = new ArrayList<>();
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        for (int i = layers.size() - 1; i >= 0; i--) {
            PAGLayer layer = layers.get(i);
            if (!layer.visible || !layer.matrix.invert(inverse)) continue;
            point[0] = localX;
            point[1] = localY;
            inverse.mapPoints(point);
            if (layer.getBounds().contains(point[0], point[1])) found.add(layer);
        }
        return found.toArray(new PAGLayer[0]);
    }

    /**
     * The library has no Java draw method; libpag renders compositions in native code through its
     * player and surface.
     */
    @Override
    void draw(Canvas canvas) {
        if (!visible) return;
        canvas.save();
        canvas.concat(matrix);
        canvas.clipRect(0, 0, width, height);
        for (PAGLayer layer : new ArrayList<>(layers)) layer.draw(canvas);
        canvas.restore();
    }
}
