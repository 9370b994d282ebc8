package com.obvinix.piccutout.backgroundremover.custom.pagAbility

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import org.libpag.PAGLayer
import java.util.WeakHashMap
import kotlin.math.atan2

/**
 * Layer edits over libpag's matrix API: translate / rotate / scale collect into a pending matrix
 * (in parent coordinates) that applyMatrix then post-concatenates onto the layer's matrix.
 * rotate and the two-argument scale turn about the layer's current centre.
 */
private val pendingMatrices = WeakHashMap<PAGLayer, Matrix>()

private fun PAGLayer.pending(): Matrix = synchronized(pendingMatrices) {
    pendingMatrices.getOrPut(this) { Matrix() }
}

fun PAGLayer.translate(dx: Int, dy: Int) {
    pending().postTranslate(dx.toFloat(), dy.toFloat())
}

fun PAGLayer.rotate(degrees: Float) {
    val c = pendingCenter()
    pending().postRotate(degrees, c.x, c.y)
}

fun PAGLayer.scale(sx: Float, sy: Float) {
    val c = pendingCenter()
    pending().postScale(sx, sy, c.x, c.y)
}

fun PAGLayer.scale(sx: Float, sy: Float, px: Float, py: Float) {
    pending().postScale(sx, sy, px, py)
}

fun PAGLayer.applyMatrix() {
    val pending = synchronized(pendingMatrices) { pendingMatrices.remove(this) } ?: return
    setMatrix(matrix().apply { postConcat(pending) })
}

/** Rotation of the layer on screen, in degrees. */
val PAGLayer.rotateAngle: Float
    get() {
        val values = FloatArray(9)
        totalMatrix.getValues(values)
        return Math.toDegrees(atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]).toDouble()).toFloat()
    }

/** Centre of the layer's bounds mapped through its total matrix. */
val PAGLayer.center: PointF?
    get() {
        val rect = RectF(bounds)
        val point = floatArrayOf(rect.centerX(), rect.centerY())
        totalMatrix.mapPoints(point)
        return PointF(point[0], point[1])
    }

private fun PAGLayer.pendingCenter(): PointF {
    val rect = RectF(bounds)
    val point = floatArrayOf(rect.centerX(), rect.centerY())
    matrix().apply { postConcat(pending()) }.mapPoints(point)
    return PointF(point[0], point[1])
}
