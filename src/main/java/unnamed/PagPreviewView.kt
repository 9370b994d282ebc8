package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.Size
import com.obvinix.piccutout.backgroundremover.custom.pagAbility.applyMatrix
import com.obvinix.piccutout.backgroundremover.custom.pagAbility.rotate
import com.obvinix.piccutout.backgroundremover.custom.pagAbility.rotateAngle
import com.obvinix.piccutout.backgroundremover.custom.pagAbility.scale
import com.obvinix.piccutout.backgroundremover.custom.pagAbility.translate
import org.libpag.PAGDecoder
import org.libpag.PAGLayer
import kotlin.math.abs

/**
 * The template preview: edits the composition's layers, keeps undo records in RevokeManager and
 * shows the result. It renders through the GL thread once its surface exists; while there is no
 * surface (no GL on this device) it draws the composition onto its own canvas instead.
 */
class PagPreviewView(context: Context) : PagSurfaceView(context) {

    private var cutout: CutoutData? = null
    val cutoutData: CutoutData?
        get() = cutout
    private var disableRevoke = false
    private var canvasMode = false

    init {
        setWillNotDraw(false)
    }

    fun setCutoutData(data: CutoutData) {
        cutout = data
    }

    fun setDisableRevoke(disable: Boolean) {
        disableRevoke = disable
    }

    fun findLayerAt(x: Int, y: Int): PAGLayer? = layerAt(x, y)

    /** Redraws the current state of the composition. */
    fun flush() {
        if (renderer != null) renderer.sendReset() else postInvalidate()
    }

    /** Records the current layers, cutout and size as one undo step. */
    fun commitChanges() {
        if (disableRevoke) return
        val composition = pagComposition ?: return
        val layers = ArrayList<PagLayerInfo>()
        for (i in 0 until composition.numChildren()) {
            val layer = composition.getLayerAt(i)
            layers.add(PagLayerInfo(layer, layer.matrix()))
        }
        RevokeManager.instance.commit(
            RevokeData(layers, cutoutData, Size(composition.width(), composition.height()))
        )
    }

    /**
     * Undo (isRevoke true) or redo: restores the recorded layers and cutout, then hands the
     * recorded page size to onSize.
     */
    fun render(isRevoke: Boolean, onSize: (Size?) -> Unit) {
        if (disableRevoke) return
        val data = (if (isRevoke) RevokeManager.instance.revoke() else RevokeManager.instance.antiRevoke())
            ?: return
        val composition = pagComposition ?: return
        composition.removeAllLayers()
        data.pagLayers.forEach {
            composition.addLayer(it.layer)
            it.layer.setMatrix(it.matrix)
        }
        if (currentLayer != null && !composition.contains(currentLayer)) currentLayer = null
        data.cutoutData?.let { cutout = it }
        flush()
        onSize(data.pagSize)
    }

    fun moveCurrLayer(dx: Int, dy: Int) {
        val layer = currentLayer ?: return
        layer.translate(dx, dy)
        layer.applyMatrix()
        flush()
    }

    /** Uniform scale of the current layer (rotation removed), 1 without a layer. */
    val currLayerScale: Float
        get() {
            val layer = currentLayer ?: return 1f
            val values = FloatArray(9)
            layer.totalMatrix.apply { postRotate(-layer.rotateAngle) }.getValues(values)
            return abs(values[Matrix.MSCALE_X])
        }

    fun scaleCurrLayer(factor: Float, center: FloatArray) {
        val layer = currentLayer ?: return
        layer.scale(factor, factor, center[0], center[1])
        layer.applyMatrix()
        flush()
    }

    fun setCurrLayerRotation(deltaDegrees: Float) {
        val layer = currentLayer ?: return
        layer.rotate(deltaDegrees)
        layer.applyMatrix()
        flush()
    }

    override fun getCurrLayerDisplayBound(): RectF? {
        if (renderer != null) return super.getCurrLayerDisplayBound()
        val layer = currentLayer ?: return null
        return RectF(layer.bounds).also { layer.totalMatrix.mapRect(it) }
    }

    /** The composition at its content size: read back from GL, or drawn on a canvas without GL. */
    fun genSnapshot(): Bitmap {
        if (renderer != null) captureBitmap()?.let { return it }
        return PAGDecoder.Make(pagComposition)?.frameAtIndex(0)
            ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    /** Stops rendering; the editing session ends, so its undo history goes too. */
    fun release() {
        stopRendering()
        RevokeManager.instance.clear()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A surface normally exists by the time this runs; without one the canvas path takes over.
        post {
            if (renderer == null && w > 0 && h > 0) {
                canvasMode = true
                invalidate()
                onSurfaceReady()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvasMode && renderer == null) {
            PAGDecoder.Make(pagComposition)?.frameAtIndex(0)?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        }
    }
}
