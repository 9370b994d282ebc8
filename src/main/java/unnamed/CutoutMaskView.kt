/*
 * Shows an editable cutout mask as a translucent pen-coloured overlay that the user paints or
 * erases with stroked paths. loadMask keeps the source bitmap and draws into an alpha-only copy
 * through maskCanvas, while finaleMatrix places that copy on the view. Edits are recorded on an
 * undo stack through addOperation. revoke moves entries between the undo and redo stacks, then
 * rebuilds the mask by replaying the undo stack over the source. Size callbacks and redo clearing
 * only run once setRevokeStackChangeListener has been called.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.obvinix.piccutout.backgroundremover.R

class CutoutMaskView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attributeSet, defStyle) {

    private var sourceBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null
    private val maskCanvas = Canvas()

    /**
     * The setter keeps the stroke paint's width in step, so the next drawCutoutPath uses it.
     */
    var penSize = 50f
        set(value) {
            field = value
            maskPathPaint.strokeWidth = field
        }

    // Mode 1 paints onto the mask, mode 2 clears it.
    var penMode = 1
        set(value) {
            field = value
            // CLEAR makes strokes erase mask pixels to transparent, and a null xfermode paints
            // normally; any other value updates the field but leaves the paint as it was.
            when (value) {
                1 -> {
                    maskPathPaint.xfermode = null
                }
                2 -> {
                    maskPathPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                }
                else -> {}
            }

        }

    /**
     * The last element is the top of each stack; revoke replays undo entries from first to last.
     */
    private val undoStack: MutableList<CutoutOperation> = mutableListOf()
    private val redoStack: MutableList<CutoutOperation> = mutableListOf()

    /**
     * These stay no-ops until setRevokeStackChangeListener replaces them.
     */
    private var onUndoStackChanged = {}
    private var onRedoStackChanged = {}


    private val fillPaint = Paint(Paint.DITHER_FLAG or Paint.ANTI_ALIAS_FLAG).apply {
        color = resources.getColor(R.color.penColor, resources.newTheme())
        // 30% opacity: 0.3 × 255 = 76.5, truncated to 76.
        alpha = (0.3F * 255).toInt()
    }

    val maskPathPaint = Paint(Paint.DITHER_FLAG or Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        color = resources.getColor(R.color.penColor, resources.newTheme())
        strokeWidth = penSize
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        style = Paint.Style.STROKE
        pathEffect = CornerPathEffect(200f)
    }

    private var path = Path()
    /**
     * Read by the stack hooks to decide which one clears the redo stack after a fresh drawing.
     */
    var lastOptType = 1
    var wasDrawn = false

    /**
     * Only assigning a new matrix triggers a redraw; mutating the current instance in place does
     * not.
     */
    var finaleMatrix = Matrix()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Pushes an entry with an empty path and optType 1; in revoke's replay a type-1 entry resets
     * the mask to the source. No stack callbacks fire here.
     */
    fun addStroke(isUndo: Boolean) {
        if (isUndo) {
            undoStack.add(
                CutoutOperation(Path(), Matrix(), Paint(), 1)
            )
        } else {
            redoStack.add(
                CutoutOperation(Path(), Matrix(), Paint(), 1)
            )
        }
    }

    fun addOperation(operation: CutoutOperation) {
        // Flags a fresh drawing so that the hook matching lastOptType clears the redo stack on its
        // next call.
        wasDrawn = true
        undoStack.add(operation)
        onRedoStackChanged()
        onUndoStackChanged()
    }

    fun drawCutoutPath(path: Path) {
        this.path = path
        // save and restore keep the inverse transform from lingering on maskCanvas.
        maskCanvas.save()
        val matrix = Matrix()
        // The view draws the mask through finaleMatrix, so the inverse maps view-space paths into
        // bitmap space; if inversion fails, matrix stays identity.
        finaleMatrix.invert(matrix)
        maskCanvas.concat(matrix)
        maskCanvas.drawPath(this.path, maskPathPaint)
        maskCanvas.restore()
        invalidate()
    }

    fun loadMask(maskBitmap: Bitmap, offsetMatrix: Matrix) {
        sourceBitmap = maskBitmap
        // Edits go to an alpha-only copy, while the original is kept so clearStacks and revoke can
        // rebuild from it.
        this.maskBitmap = maskBitmap.extractAlpha()
        this.finaleMatrix.set(offsetMatrix)
        maskCanvas.setBitmap(this.maskBitmap)
        invalidate()
    }

    fun getMaskBitmap(): Bitmap? {
        return maskBitmap
    }

    fun clearStacks(cleanUndo: Boolean, cleanRedo: Boolean) {
        // The mask is rebuilt from the source even when both flags are false, which drops all
        // painting on it.
        if (cleanUndo || cleanRedo) {
            if (cleanUndo) {
                undoStack.clear()
            }
            if (cleanRedo) {
                redoStack.clear()
            }
        }
        // The old mask is recycled before it is replaced, and maskCanvas is rebound so later
        // strokes target the new bitmap.
        maskBitmap?.recycle()
        maskBitmap = sourceBitmap?.extractAlpha()
        maskCanvas.setBitmap(maskBitmap)
        invalidate()
        onRedoStackChanged()
        onUndoStackChanged()
    }

    // Moves the last operation between the stacks and replays the undo stack onto a fresh mask.
    fun revoke(isUndo: Boolean) {
        if (isUndo) {
            // An empty stack is ignored, but the mask is still rebuilt below.
            if (undoStack.size > 0) {
                val operation = undoStack.removeAt(undoStack.size - 1)
                redoStack.add(operation)
            }
        } else {
            if (redoStack.size > 0) {

                val operation = redoStack.removeAt(redoStack.size - 1)
                undoStack.add(operation)
            }
        }
        maskBitmap?.recycle()
        maskBitmap = sourceBitmap?.extractAlpha()
        maskCanvas.setBitmap(maskBitmap)
        // Replays from the oldest entry. For example, [draw A, type 1, draw B] ends with only B
        // over the source, because the type-1 entry resets the mask.
        undoStack.forEach {
            if (it.optType == 1) {
                maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                maskBitmap?.recycle()
                maskBitmap = sourceBitmap?.extractAlpha()
                maskCanvas.setBitmap(maskBitmap)
            } else {
                it.draw(maskCanvas)
            }
        }
        invalidate()

        onRedoStackChanged()
        onUndoStackChanged()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.save()
        canvas?.concat(finaleMatrix)
        // An alpha-only bitmap is drawn tinted with fillPaint's colour at 30% opacity, positioned
        // by finaleMatrix.
        maskBitmap?.let { canvas?.drawBitmap(it, 0f, 0f, fillPaint) }
        canvas?.restore()
    }

    /**
     * Both hooks report the current stack sizes. After addOperation, the hook matching lastOptType
     * (1 for undo, 2 for redo) clears the redo stack once, so new drawing discards redo history.
     */
    fun setRevokeStackChangeListener(callback: (undoStackSize: Int, redoStackSize: Int) -> Unit) {
        onUndoStackChanged = {
            if (lastOptType == 1 && wasDrawn) {
                redoStack.clear()
                wasDrawn = false
            }
            callback(undoStack.size, redoStack.size)
        }
        onRedoStackChanged = {
            if (lastOptType == 2 && wasDrawn) {
                redoStack.clear()
                wasDrawn = false
            }
            callback(undoStack.size, redoStack.size)
        }
    }
}
