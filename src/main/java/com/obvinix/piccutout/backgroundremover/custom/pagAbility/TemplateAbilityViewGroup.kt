/*
 * Hosts a PAG composition editor inside a FrameLayout: a PagPreviewView renders the composition, a
 * RectOverlayView above it draws the selection rectangle and center guide lines, and a loading
 * overlay sits on top. Public calls build and edit the composition's image layers: cutouts cropped
 * by a detector, a bottom background layer filled from a bitmap or a color, and a layer named for
 * later replacement. Touch input drags, rotates and pinch-scales the preview's current layer.
 * resizeView is the hub: it swaps in a new preview view on the same template, lays it out at
 * composition size, scales it to the on-screen size and stores that scale in SizeConfigs. Touch
 * handling, snapping and the refits in changePageSize and fitBackgroundLayer multiply or divide by
 * those SizeConfigs factors, so they depend on resizeView having run for the current size.
 */
package com.obvinix.piccutout.backgroundremover.custom.pagAbility

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.marginTop

import com.blankj.utilcode.util.VibrateUtils
import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.databinding.ViewLoadingBinding

import org.libpag.PAGFont
import org.libpag.PAGImage
import org.libpag.PAGImageLayer

import unnamed.FirebaseEventLogger
import unnamed.BitmapUtil
import unnamed.CutoutData
import unnamed.CutoutManager
import unnamed.DimensUtil
import unnamed.FileSizeUtil
import unnamed.PagPreviewView
import unnamed.PagSurfaceView
import unnamed.PagTemplate
import unnamed.RectOverlayView
import unnamed.RectScaler
import unnamed.RevokeManager
import unnamed.SizeConfigs

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Children are kept in a fixed order: the preview at the lowest index, the guide overlay above it
 * and the loading view on top. resizeView reinserts the preview at its old index so this stacking
 * holds.
 */
class TemplateAbilityViewGroup(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Used by setCurrLayerOrder. Down and Up swap the current layer with its neighbour by index.
     * Top moves it to the end of the layer list, and Bottom moves it to index 0.
     */
    enum class LayerOrder {
        Down, Up, Top, Bottom
    }

    /**
     * A var because resizeView replaces it with a new instance each time it runs, so the object it
     * refers to changes across resizes.
     */
    private var previewView: PagPreviewView = PagPreviewView(context)
    private var guideView: RectOverlayView = RectOverlayView(context)
    /**
     * Inflated with attachToRoot false and added in init as the topmost child, so it covers the
     * preview while visible.
     */
    private var loadingBinding: ViewLoadingBinding = ViewLoadingBinding.inflate(
        LayoutInflater.from(context), this, false
    )
    /**
     * The composition shared by every preview view that resizeView creates. loadPagTemplate
     * replaces it.
     */
    private var template: PagTemplate? = null

    /**
     * Each flag allows one vibration per snap. It is cleared when the matching guide line snaps
     * and set again once a drag breaks away. xLine goes with the vertical center (py) and yLine
     * with the horizontal center (px).
     */
    private var xLineArmed = true
    private var yLineArmed = true


    /**
     * Makes sure a background layer exists, then lets fillBackgroundLayer cover it with the image.
     */
    fun changeBackground(image: Bitmap) {
        FirebaseEventLogger.logEventWithCategory(context, "Change_bg_complete", "1")
        addBackgroundLayer()
        fillBackgroundLayer(image)
    }


    /**
     * Builds a composition-sized bitmap of one parsed color. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse, and pagComposition!! throws when there
     * is no composition. The addBackgroundLayer call inside changeBackground then finds the layer
     * and does nothing.
     */
    fun changeBackgroundColor(color: String) {
        val map = Bitmap.createBitmap(
            previewView.pagComposition!!.width(),
            previewView.pagComposition!!.height(),
            Bitmap.Config.ARGB_8888
        )
        map.eraseColor(Color.parseColor(color))
        addBackgroundLayer()
        changeBackground(map)
    }

    // Inserts an empty, composition-sized background layer at the bottom if there is none yet
    fun addBackgroundLayer() {
        // The name check keeps at most one layer added here, however often this is called.
        if (!hasBackgroundLayer()) {
            previewView.pagComposition?.let {
                // The layer gets the composition's size and the same duration value as every other
                // layer this class creates, with a blank transparent bitmap as its image.
                val layer = PAGImageLayer.Make(it.width(), it.height(), 1000000L)
                layer.setImage(
                    PAGImage.FromBitmap(
                        Bitmap.createBitmap(it.width(), it.height(), Bitmap.Config.ARGB_8888)
                    )
                )
                layer.setName(backgroundLayerName)
                previewView.pagComposition?.addLayerAt(layer, 0)
                previewView.flush()
            }
        }
    }

    /**
     * The preview and guide start at 0x0 until resizeView sizes them. Shadow.pag is loaded and
     * then emptied of layers, so the preview starts from that template's composition with no
     * content, looping forever because of the -1 repeat count.
     */
    init {
        previewView.layoutParams = LayoutParams(0, 0)
        guideView.layoutParams = LayoutParams(0, 0)
        template = PagTemplate(context).also {
            it.loadFromAssets(context.assets, "Shadow.pag")
        }
        previewView.setComposition(template)
        previewView.setRepeatCount(-1)
        previewView.pagComposition?.removeAllLayers()
        addView(previewView)
        addView(guideView)
        addView(loadingBinding.root)
        background =
            AppCompatResources.getDrawable(context, R.drawable.transparent_occupancy)

    }

    fun setDisableRevoke(disable: Boolean) {
        previewView.setDisableRevoke(disable)
    }

    /**
     * wh is the on-screen box the whole cutout bitmap is fitted into. The composition keeps the
     * bitmap's full pixel size, while only the detected content rectangle becomes the layer image.
     */
    fun addCutoutLayer(cutoutBitmap: Bitmap, wh: IntArray, replace: Boolean, clearOld: Boolean) {
        val scale = RectScaler.computeFitScale(
            Rect(0, 0, cutoutBitmap.width, cutoutBitmap.height), wh[0], wh[1]
        )
        // Everything that follows runs inside the callback given to detect and receives the
        // content rectangle found in the bitmap.
        CutoutManager.instance.getDetector().detect(cutoutBitmap) { contentBounds ->
            val layerByBitmap = PAGImageLayer.Make(
                contentBounds.width(), contentBounds.height(), 1000000L
            )
            layerByBitmap.setImage(
                PAGImage.FromBitmap(
                    BitmapUtil.crop(
                        cutoutBitmap,
                        contentBounds.left,
                        contentBounds.top,
                        contentBounds.width(),
                        contentBounds.height()
                    )
                )
            )
            // The name is how replaceLayerImage, the clearOld pass below and changePageSize find
            // this layer again.
            if (replace) {
                layerByBitmap.setName(replaceLayerName)
            }
            // The container is the fitted on-screen size and the content is the bitmap size. For
            // example, if the fit scale is 0.5 for a 2000x1000 bitmap, the view shows 1000x500
            // while the composition stays 2000x1000.
            resizeView(
                (cutoutBitmap.width * scale).toInt(),
                (cutoutBitmap.height * scale).toInt(),
                cutoutBitmap.width,
                cutoutBitmap.height
            )
            // Removes only the first layer named replaceLayerName. resizeView has just swapped
            // previewView, so this scans the new view's composition, which shares the same
            // template.
            if (clearOld) {
                val pagComposition = previewView.pagComposition
                val childCount = pagComposition?.numChildren() ?: 0
                for (i in 0 until childCount) {
                    val layer = pagComposition?.getLayerAt(i)
                    if (layer?.layerName().equals(replaceLayerName)) {
                        pagComposition?.removeLayer(layer)
                        break
                    }
                }
            }
            template?.addImageLayer(layerByBitmap)
            // Centers the cropped content in the composition, not at its offset in the source. For
            // a 1000x800 bitmap with 400x300 content, the shift is (300, 250).
            layerByBitmap.translate(
                (cutoutBitmap.width - contentBounds.width()) / 2,
                (cutoutBitmap.height - contentBounds.height()) / 2
            )
            layerByBitmap.applyMatrix()
            previewView.flush()
            guideView.refresh()
            previewView.commitChanges()
        }
    }

    /**
     * Replaces the first layer named layerName with a new layer holding cutoutBitmap. The new
     * layer is inserted at the same index so stacking order is kept. It takes the old layer's
     * rotation, its scale (fitted to the old bounds for a free chip, or copied from the old matrix
     * otherwise) and its center.
     */
    fun replaceCutoutLayer(cutoutBitmap: Bitmap, layerName: String, isFreeChip: Boolean) {
        val pagComposition = previewView.pagComposition
        val scaleResult = RectScaler.computeFitScale(
            Rect(0, 0, cutoutBitmap.width, cutoutBitmap.height),
            pagComposition?.width() ?: 0,
            pagComposition?.height() ?: 0
        )
        for (i in 0 until (pagComposition?.numChildren()
            ?: 0)) {
            val oldLayer = pagComposition?.getLayerAt(i)
            if (oldLayer?.layerName() == layerName) {
                // If the removal yields no layer, the method returns without inserting anything.
                val imageLayer = previewView.pagComposition?.removeLayerAt(i) ?: return
                // The bitmap's size fitted into the composition, so the new layer starts no larger
                // than the page.
                val layerWidth = (cutoutBitmap.width * scaleResult).toInt()
                val layerHeight = (cutoutBitmap.height * scaleResult).toInt()
                val newImageLayer = PAGImageLayer.Make(
                    layerWidth,
                    layerHeight,
                    1000000L
                )
                newImageLayer.setImage(PAGImage.FromBitmap(cutoutBitmap))
                newImageLayer.setName(layerName)
                previewView.pagComposition?.addLayerAt(newImageLayer, i)
                newImageLayer.rotate(imageLayer.rotateAngle)
                newImageLayer.applyMatrix()
                val imageBounds = imageLayer.bounds
                val newParentBounds = RectF()
                // Maps the old layer's local bounds through its total matrix, giving its
                // axis-aligned extent in the parent. For a rotated layer this box is larger than
                // the layer itself.
                imageLayer.totalMatrix?.mapRect(newParentBounds, imageBounds)
                if (isFreeChip) {
                    val finalMatResult: Float = RectScaler.computeFitScale(
                        Rect().also { newImageLayer.bounds.roundOut(it) },
                        newParentBounds.width().toInt(),
                        newParentBounds.height().toInt()
                    )
                    newImageLayer.scale(finalMatResult, finalMatResult)
                    newImageLayer.applyMatrix()
                } else {
                    // Rotating by minus the layer's angle strips rotation from the matrix, so
                    // MSCALE_X holds the plain scale. For a layer scaled by 2 and rotated 90°,
                    // MSCALE_X is 2·cos 90° = 0 before this step and 2 after it. Only the X scale
                    // is read, so the copy is uniform.
                    val m = imageLayer.totalMatrix
                    m.postRotate(-imageLayer.rotateAngle)
                    m.getValues(matrixValues)
                    val scaleRatio = abs(matrixValues[Matrix.MSCALE_X])
                    newImageLayer.scale(scaleRatio, scaleRatio)
                    newImageLayer.applyMatrix()
                }

                // Offsets the new layer by the old center minus half of layerWidth and
                // layerHeight, placing it over the spot the old layer occupied.
                imageLayer.center?.let {
                    newImageLayer.translate(
                        it.x.toInt() - layerWidth / 2,
                        it.y.toInt() - layerHeight / 2
                        )
                    newImageLayer.applyMatrix()
                }
                previewView.flush()
                previewView.commitChanges()
                guideView.refresh()
                break
            }
        }
    }

    /**
     * When the rendered size differs from the composition size, the page is resized with loadTemp
     * true, so only the views are resized and no layers are refit. The surface-ready callback
     * waits 100 ms before hiding the loading view, and it requires context to be an Activity for
     * runOnUiThread.
     */
    fun renderPreview(isClean: Boolean) {
        guideView.refresh()
        previewView.render(isClean) { newSize ->
            val composition = previewView.pagComposition ?: return@render
            if (newSize != null &&
                (newSize.width != composition.width() || newSize.height != composition.height())
            ) {
                setLoadingVisible(true)
                changePageSize(newSize.width, newSize.height, true) {
                    Thread.sleep(100)
                    (context as Activity).runOnUiThread { setLoadingVisible(false) }
                }
            }
        }
    }

    /**
     * Scratch buffer for Matrix.getValues, shared by replaceCutoutLayer and fillBackgroundLayer
     * and overwritten on each use.
     */
    private val matrixValues = FloatArray(9)

    /**
     * containerW/H is the on-screen size and contentW/H the composition size, with -1 meaning
     * "same as container". The preview is laid out at content size and scaled by
     * container/content, while the guide, loading view and parent take the container size. For
     * content 2000x1000 in a 1000x500 container, both scales are 0.5, and SizeConfigs records them
     * for touch and layout math. The parent must be a ViewGroup.
     */
    fun resizeView(
        containerW: Int,
        containerH: Int,
        contentW: Int = -1,
        contentH: Int = -1,
        onSurfaceReady: PagSurfaceView.SurfaceReadyCallback? = null
    ) {
        val pagPlayerIdx = indexOfChild(previewView)
        removeViewAt(pagPlayerIdx)
        // This is a new PagPreviewView instance. The template, onSurfaceReady and the previous
        // one's cutout data (previewView is still the old view inside also) are passed on;
        // settings made through setRenderCallBack or setDisableRevoke are not copied over.
        previewView = PagPreviewView(context).also {
            it.setComposition(template)
            previewView.cutoutData?.let(it::setCutoutData)
        }
        addView(previewView, pagPlayerIdx)
        // Only a supplied callback is attached; otherwise the new preview has none.
        if (onSurfaceReady != null) {
            previewView.setSurfaceReadyCallback(onSurfaceReady)
        }
        var normalizedContentW = contentW
        var normalizedContentH = contentH
        if (normalizedContentW == -1) {
            normalizedContentW = containerW
        }
        if (normalizedContentH == -1) {
            normalizedContentH = containerH
        }
        loadingBinding.root.layoutParams.width = containerW
        loadingBinding.root.layoutParams.height = containerH
        val params = previewView.layoutParams
        val guideParams = guideView.layoutParams
        val providerParams = (parent as ViewGroup).layoutParams
        val layoutScaleW = containerW / normalizedContentW.toFloat()
        val layoutScaleH = containerH / normalizedContentH.toFloat()
        params.width = normalizedContentW
        params.height = normalizedContentH
        guideParams.width = containerW
        guideParams.height = containerH
        providerParams.width = containerW
        providerParams.height = containerH
        previewView.layoutParams = params
        guideView.layoutParams = guideParams
        (parent as ViewGroup).layoutParams = providerParams
        // Pivot (0,0) keeps the scaled preview anchored at its top-left, so after scaling it
        // covers exactly the container rectangle.
        previewView.pivotX = 0f
        previewView.pivotY = 0f
        previewView.scaleX = layoutScaleW
        previewView.scaleY = layoutScaleH
        SizeConfigs.getInstance().scaleX = layoutScaleW
        SizeConfigs.getInstance().scaleY = layoutScaleH
        // Keeps the composition's content size equal to the unscaled layout size of the preview.
        previewView.pagComposition?.setContentSize(normalizedContentW, normalizedContentH)
        guideView.refresh()
    }

    /**
     * Does nothing when no layer is named replaceLayerName.
     */
    fun replaceLayerImage(image: Bitmap, isFreeChip: Boolean = false) {
        replaceCutoutLayer(image, replaceLayerName, isFreeChip)
    }

    fun setCutoutData(cutoutData: CutoutData) {
        previewView.setCutoutData(cutoutData)
    }

    /**
     * Read from the current preview. resizeView hands this value to each new preview, so it
     * survives resizes.
     */
    fun getCutoutData(): CutoutData? = previewView.cutoutData

    /**
     * The guide overlay's pure-color drawing follows the loading state. The tip text shows only
     * for loading started with fromCutout true.
     */
    fun setLoadingVisible(visible: Boolean, fromCutout: Boolean = false) {
        guideView.setIsDrawPureColor(visible)
        loadingBinding.root.visibility = if (visible) VISIBLE else GONE
        if (fromCutout) {
            loadingBinding.tvLoadingTips.visibility = VISIBLE
        } else {
            loadingBinding.tvLoadingTips.visibility = GONE
        }
    }


    /**
     * Every .ttc file under tempPath is registered with PAGFont before the template loads, with
     * the extension compared case-insensitively. param receives the template's content size right
     * away. The page resize waits until this view is laid out, because changePageSize reads the
     * sizes of its ancestors.
     */
    fun loadPagTemplate(tempPath: String, param: (w: Int, h: Int) -> Unit) {
        FileSizeUtil.listFilesInDirWithFilter(FileSizeUtil.getFileByPath(tempPath)) { file ->
            FileSizeUtil.getFileExtension(file).uppercase() == "TTC"
        }.forEachIndexed { _, file ->
            PAGFont.RegisterFont(file.path)
        }
        template = PagTemplate(context).also {
            it.loadFromPath(tempPath)
        }
        previewView.setComposition(template)

        template?.let {
            param.invoke(it.getContentWidth(), it.getContentHeight())
        }
        template?.let {
            DimensUtil.instance.runWhenLaidOut(this) {
                setLoadingVisible(true)
                changePageSize(it.getContentWidth(), it.getContentHeight(), true) {
                    // Hides the loading view through the main-thread handler once the new surface
                    // reports ready.
                    mainHandler.post {
                        setLoadingVisible(false)
                    }
                }
            }
        }
    }

    /**
     * Attaches only to the current preview. Any later resizeView creates a preview without this
     * callback.
     */
    fun setRenderCallBack(renderCallBack: () -> Unit) {
        previewView.setSurfaceReadyCallback {
            renderCallBack.invoke()
        }
    }

    fun releasePreview() {
        previewView.release()
    }

    /**
     * Fits contentW x contentH into the grandparent's size minus the parent's margins, then
     * resizes the views. Unless loadTemp is true or there are no layers, it then refits the layers
     * into the new page.
     */
    fun changePageSize(
        contentW: Int,
        contentH: Int,
        loadTemp: Boolean,
        surfaceReadyCallback: PagSurfaceView.SurfaceReadyCallback?
    ) {
        // Requires this view to sit two ViewGroup levels deep.
        val providerView = parent.parent as ViewGroup
        val parentView = parent as ViewGroup

        val resizeRatio = RectScaler.computeFitScale(
            Rect(0, 0, contentW, contentH),
            providerView.width - parentView.marginStart - parentView.marginEnd,
            providerView.height - parentView.marginTop - parentView.marginBottom
        )
        val newWidth = (contentW * resizeRatio).toInt()
        val newHeight = (contentH * resizeRatio).toInt()
        resizeView(newWidth, newHeight, contentW, contentH, surfaceReadyCallback)
        // pagComposition!! throws when the preview has no composition.
        if (previewView.pagComposition!!.numChildren() <= 0) return
        if (loadTemp) return
        // These carry the background layer's translation, scale and scale center to the layers
        // that follow it. Other layers that come before it in index order get a zero translate and
        // a scale of 1 about (0,0), so they stay as they were.
        var layerScale = 1f
        var playerX = 0f
        var playerY = 0f
        var scaleCenterX = 0f
        var scaleCenterY = 0f
        val count = previewView.pagComposition!!.numChildren()
        for (i in 0 until count) {
            val layer = previewView.pagComposition?.getLayerAt(i)
            if (layer == null) {
                continue
            }
            // Layers with other names just copy the background's adjustment, so they keep their
            // position relative to it.
            if (layer.layerName() != backgroundLayerName && layer.layerName() != replaceLayerName) {
                layer.translate(playerX.toInt(), playerY.toInt())
                layer.applyMatrix()
                layer.scale(
                    layerScale,
                    layerScale,
                    scaleCenterX,
                    scaleCenterY
                )
                layer.applyMatrix()
                continue
            }
            val newParentBounds = RectF()
            layer.totalMatrix.mapRect(newParentBounds, layer.bounds)
            val mW = newParentBounds.width() * SizeConfigs.getInstance().scaleX
            val mH = newParentBounds.height() * SizeConfigs.getInstance().scaleY
            // newParentBounds is in composition units and mW in view pixels. This moves the
            // layer's left edge to 0 and then adds half the leftover width, converted back to
            // composition units. With scaleX 0.5, newWidth 500, left 100 and width 600: mW is 300,
            // so layerX = -100 + 200 / 1 = 100. The layer then spans 200..800 in a 1000-wide
            // composition, which is centered.
            val layerX = -newParentBounds.left + (newWidth - mW) / (2f * SizeConfigs.getInstance().scaleX)
            val layerY = -newParentBounds.top + (newHeight - mH) / (2f * SizeConfigs.getInstance().scaleY)
            layer.translate(layerX.toInt(), layerY.toInt())
            layer.applyMatrix()
            // The center of the new page in composition units, which the scale below is taken
            // around.
            val layerCenterX = newWidth / (2f * SizeConfigs.getInstance().scaleX)
            val layerCenterY = newHeight / (2f * SizeConfigs.getInstance().scaleY)
            val scale: Float
            // The background uses the larger ratio so it covers the page, and the replace layer
            // uses the smaller so it fits inside. For a 300x200 layer in a 500x400 page, cover
            // gives max(1.67, 2) = 2 and fit gives 1.67.
            if (layer.layerName() == backgroundLayerName) {
                scale = max(newWidth / mW, newHeight / mH)
            } else {
                scale = min(newWidth / mW, newHeight / mH)
            }
            layer.scale(
                scale,
                scale,
                layerCenterX,
                layerCenterY
            )
            layer.applyMatrix()
            previewView.flush()
            // The remaining layers follow the translation and scale of the background layer
            if (layer.layerName() == backgroundLayerName) {
                playerX = layerX
                playerY = layerY
                scaleCenterX = layerCenterX
                scaleCenterY = layerCenterY
                layerScale = scale
            }
        }
    }

    /**
     * Finds the first background layer, rotates it upright, centers it and scales it to cover the
     * composition's on-screen size, using the same centering math as changePageSize.
     */
    fun fitBackgroundLayer() {
        val pagComposition = previewView.pagComposition ?: return
        for (i in 0 until getLayerCount()) {
            val backgroundLayer = pagComposition.getLayerAt(i)
            if (backgroundLayer.layerName() != backgroundLayerName) {
                continue
            }
            // Rotates back by the layer's current rotateAngle, so the bounds measured below belong
            // to an upright layer.
            backgroundLayer.rotate(-backgroundLayer.rotateAngle)
            backgroundLayer.applyMatrix()
            // The composition size converted to view pixels, the same unit as finalW and finalH.
            val backgroundH = pagComposition.height() * SizeConfigs.getInstance().scaleY
            val backgroundW = pagComposition.width() * SizeConfigs.getInstance().scaleX
            val newParentBounds = RectF()
            backgroundLayer.totalMatrix.mapRect(newParentBounds, backgroundLayer.bounds)
            val finalW = newParentBounds.width() * SizeConfigs.getInstance().scaleX
            val finalH = newParentBounds.height() * SizeConfigs.getInstance().scaleY
            var playerX =
                (-newParentBounds.left + (backgroundW - finalW) / (2f * SizeConfigs.getInstance().scaleX))
            var playerY =
                (-newParentBounds.top + (backgroundH - finalH) / (2f * SizeConfigs.getInstance().scaleY))
            backgroundLayer.translate(playerX.toInt(), playerY.toInt())
            backgroundLayer.applyMatrix()
            var scaleCenterX = backgroundW / (2f * SizeConfigs.getInstance().scaleX)
            var scaleCenterY = backgroundH / (2f * SizeConfigs.getInstance().scaleY)
            val scale: Float
            if (backgroundLayer.layerName() == backgroundLayerName) {
                scale = max(backgroundW / finalW, backgroundH / finalH)
            } else {
                scale = min(backgroundW / finalW, backgroundH / finalH)
            }
            backgroundLayer.scale(
                scale,
                scale,
                scaleCenterX,
                scaleCenterY
            )
            backgroundLayer.applyMatrix()
            previewView.flush()
            break
        }

    }


    /**
     * lastTouch and down positions are in composition units. centerX/centerY hold the selected
     * layer's center in view pixels. The thresholds are 100 view pixels converted to composition
     * units.
     */
    private var lastTouchX = 0
    private var lastTouchY = 0
    private var downX = 0
    private var downY = 0
    private var thresholdX = 0
    private var thresholdY = 0
    private var centerX = 0f
    private var centerY = 0f
    private var lastAngle = 0f

    /**
     * Takes the midpoint of the current layer's display bound and multiplies it into view pixels
     * for comparison with the view's own center. A bound of 400..600 at scale 0.5 gives centerX
     * 250. The method does nothing when there is no bound.
     */
    fun updateLayersCenter() {
        val currLayerDisplayBound = previewView.currLayerDisplayBound
        if (currLayerDisplayBound == null) return
        val x = (currLayerDisplayBound.right + currLayerDisplayBound.left) * 0.5f
        val y = (currLayerDisplayBound.bottom + currLayerDisplayBound.top) * 0.5f
        centerX = x * SizeConfigs.getInstance().scaleX
        centerY = y * SizeConfigs.getInstance().scaleY
    }

    /**
     * Event coordinates are divided by the SizeConfigs scale to reach composition units. The scale
     * detector sees every event before the action switch. The method always returns true, so this
     * view consumes the whole gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val eventX =
            (event.x / SizeConfigs.getInstance().scaleX).toInt()
        val eventY =
            (event.y / SizeConfigs.getInstance().scaleY).toInt()
        var layerBound = previewView.currLayerDisplayBound
        thresholdX = (100f / SizeConfigs.getInstance().scaleX).toInt()
        thresholdY = (100f / SizeConfigs.getInstance().scaleY).toInt()
        scaleDetector.isQuickScaleEnabled = false
        scaleDetector.onTouchEvent(event)
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = eventX
                lastTouchY = eventY
                downX = eventX
                downY = eventY
                updateLayersCenter()
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                val angle = getPointerAngle(event)
                lastAngle = angle
            }

            MotionEvent.ACTION_MOVE -> {
                var dX = eventX.toFloat() - lastTouchX
                var dY = eventY.toFloat() - lastTouchY
                if (previewView.currentLayer == null) return true
                // Only single-finger moves shorter than the threshold on both axes drag the layer.
                // At scale 0.5 the threshold is 200 composition units, so larger jumps in a single
                // event are dropped.
                if (event.pointerCount == 1 && dX < thresholdX && dY < thresholdY && dX > -thresholdX && dY > -thresholdY) {
                    val px = width / 2f
                    val py = height / 2f
                    // One percent of the composition size, using integer division. A width of 1080
                    // gives 10, a width under 100 gives 0, and no composition gives 1.
                    val limitX =
                        (previewView.pagComposition?.width() ?: 100) / 100
                    val limitY = (previewView.pagComposition?.height() ?: 100) / 100
                    // When the layer's center is within 1 view pixel of the view's center, moves
                    // up to limitX are zeroed so the layer sticks. A larger move breaks away and
                    // re-arms the vibration.
                    if (px - 1 <= centerX && centerX <= px + 1) {
                        if (abs(dX) <= limitX) {
                            dX = 0f
                            guideView.drawYLine = true
                            if (yLineArmed) {
                                VibrateUtils.vibrate(100)
                                yLineArmed = false
                            }
                        } else {
                            yLineArmed = true
                            guideView.drawYLine = false
                        }
                    }
                    if (py - 1 <= centerY && centerY <= py + 1) {
                        if (abs(dY) <= limitY) {
                            dY = 0f
                            guideView.drawXLine = true
                            if (xLineArmed) {
                                VibrateUtils.vibrate(100)
                                xLineArmed = false
                            }
                        } else {
                            xLineArmed = true
                            guideView.drawXLine = false
                        }
                    }

                    // The guide lines are finally set from a wider ±10 px window, replacing the
                    // flags set above, so they also show while the center approaches the middle.
                    guideView.drawYLine = px - 10 <= centerX && centerX <= px + 10
                    guideView.drawXLine = py - 10 <= centerY && centerY <= py + 10
                    layerBound = previewView.currLayerDisplayBound ?: return true
                    val halfWidth = layerBound.width() / 2
                    val halfHeight = layerBound.height() / 2
                    // 根据当前的位置，限制左右移动的方向（无法移到屏幕之外）
                    if (layerBound.right < halfWidth && dX < 0) dX = 0f
                    if (layerBound.left > this.width / SizeConfigs.getInstance().scaleX - halfWidth && dX > 0) dX =
                        0f
                    if (layerBound.bottom < halfHeight && dY < 0) dY = 0f
                    if (layerBound.top > this.height / SizeConfigs.getInstance().scaleY - halfHeight && dY > 0) dY =
                        0f
                    previewView.moveCurrLayer(dX.toInt(), dY.toInt())
                }
                // With one pointer the angle is 0, so no rotation is applied and lastAngle resets
                // to 0. With two pointers the change since the last event rotates the layer.
                val angle = getPointerAngle(event)
                if (angle != 0f) {
                    rotateCurrentLayer((angle - lastAngle))
                }
                guideView.refresh()
                // Positions update even when the move was dropped, so the next delta is measured
                // from here.
                lastTouchX = eventX
                lastTouchY = eventY
                lastAngle = angle
                updateLayersCenter()
            }

            // A release within 10 composition units of the down point counts as a tap. A tap on
            // empty space returns early, skipping the refresh and the commit. A tap on a layer
            // vibrates, and a longer drag falls through.
            MotionEvent.ACTION_UP -> {
                if (!(eventX <= downX + 10 && downX - 10 <= eventX &&
                            eventY <= downY + 10 && downY - 10 <= eventY)
                ) {
                } else if (this.findLayerAt(eventX, eventY) == null) return true
                else VibrateUtils.vibrate(50)
                refreshGuideRect()
                updateLayersCenter()
                // Any change of position between down and up commits the edit to the preview.
                if (downX != eventX || downY != eventY) previewView.commitChanges()
            }

            MotionEvent.ACTION_CANCEL -> {
                refreshGuideRect()
                updateLayersCenter()
            }
        }
        // Called for every event, not only taps.
        performClick()
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * Passes the angle delta in degrees. It does nothing when no layer is selected.
     */
    fun rotateCurrentLayer(deltaDegree: Float) {
        if (previewView.currentLayer != null) previewView.setCurrLayerRotation(deltaDegree)
    }

    /**
     * Limits on the layer's total scale, as reported by currLayerScale. At a scale of 3.9 an
     * enlarging step is 4 / 3.9 ≈ 1.026 instead of 1.05.
     */
    private var maxScale = 4f
    private var minScale = 0.1f
    /**
     * Maps the point at half the bounds' width and height through the layer's total matrix. That
     * point is the layer's center in parent coordinates when its bounds start at the origin.
     * bounds!! requires a selected layer, which onScale checks first.
     */
    private fun getRotateAndScaleCenter(): FloatArray {
        val bounds = previewView.currentLayer?.bounds!!
        val matrix = previewView.currentLayer?.totalMatrix
        return floatArrayOf(0f, 0f).also {
            matrix?.mapPoints(
                it,
                floatArrayOf(
                    (bounds.right - bounds.left) * 0.5f,
                    (bounds.bottom - bounds.top) * 0.5f
                )
            )
        }
    }

    private val scaleDetector = ScaleGestureDetector(context,
        object : ScaleGestureDetector.OnScaleGestureListener {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // Without a selected layer there is nothing to scale, as for a move.
                if (previewView.currentLayer == null) return true
                // Each onScale callback scales by a fixed 5% step in the pinch direction,
                // regardless of how large scaleFactor is; the step stops at the layer's total
                // scale limits.
                if (detector.scaleFactor > 1) {
                    previewView.scaleCurrLayer(
                        1.05f.coerceAtMost(
                            maxScale / previewView.currLayerScale
                        ), getRotateAndScaleCenter()
                    )
                } else {
                    // At a scale of 0.104 the shrink step becomes 0.1 / 0.104 ≈ 0.962, so the
                    // total scale stops at exactly 0.1.
                    previewView.scaleCurrLayer(
                        0.95f.coerceAtLeast(
                            minScale / previewView.currLayerScale
                        ), getRotateAndScaleCenter()
                    )
                }
                return true
            }

            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
            }
        })

    /**
     * Sends the layer's local bounds, rounded outward, together with its display bound and total
     * matrix to the overlay. It does nothing without a current layer or display bound.
     */
    fun refreshGuideRect() {
        previewView.currentLayer?.let {
            val bounds = it.bounds!!
            val totalMatrix = it.totalMatrix
            if (previewView.currLayerDisplayBound != null) {
                guideView.updateRect(
                    Rect().also { rect -> bounds.roundOut(rect) },
                    previewView.currLayerDisplayBound!!,
                    totalMatrix
                )
            }
        }
    }

    fun refreshView() {
        previewView.commitChanges()
    }

    /**
     * The angle in degrees of the line from pointer 1 to pointer 0, in the range -180..180.
     * Pointers at (0,0) and (100,100) give atan2(-100, -100) = -135°.
     */
    fun getPointerAngle(event: MotionEvent) =
        if (event.pointerCount < 2) 0f else Math.toDegrees(
            atan2(
                (event.getY(0) - event.getY(1)).toDouble(),
                (event.getX(0) - event.getX(1)).toDouble()
            )
        ).toFloat()

    /**
     * Works on the current layer's index in the composition. Bottom inserts at index 0, below a
     * background layer if one is there.
     */
    fun setCurrLayerOrder(order: LayerOrder) {
        previewView.pagComposition?.let {
            val id = it.getLayerIndex(previewView.currentLayer)
            when (order) {
                LayerOrder.Down -> {
                    previewView.pagComposition?.swapLayerAt(id, id - 1)
                }

                LayerOrder.Up -> {
                    previewView.pagComposition?.swapLayerAt(id, id + 1)
                }

                LayerOrder.Top -> {
                    previewView.pagComposition?.removeLayerAt(id)
                    previewView.pagComposition?.addLayer(previewView.currentLayer)
                }

                LayerOrder.Bottom -> {
                    previewView.pagComposition?.removeLayerAt(id)
                    previewView.pagComposition?.addLayerAt(previewView.currentLayer, 0)
                }
            }
            previewView.flush()
        }
    }

    /**
     * Registered on the shared RevokeManager instance, not on this view or its preview.
     */
    fun setPagRevokeCallback(callback: (Int, Int) -> Unit) {
        RevokeManager.instance.setRevokeCallback(callback)
    }

    /**
     * Main-looper handler that loadPagTemplate uses to hide the loading view from its surface
     * callback.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Each layer is moved down by one unit and back, with a flush after each layer, leaving every
     * position unchanged before the snapshot is taken.
     */
    fun generatePictures(): Bitmap {
        val pagComposition = previewView.pagComposition
        val count = pagComposition?.numChildren() ?: 0
        for (i in 0 until count) {
            val layer = pagComposition?.getLayerAt(i)
            layer?.translate(0, 1)
            layer?.applyMatrix()
            layer?.translate(0, -1)
            layer?.applyMatrix()
            previewView.flush()
        }
        return previewView.genSnapshot()
    }

    /**
     * Expects composition coordinates, as onTouchEvent passes them.
     */
    fun findLayerAt(eventX: Int, eventY: Int) = previewView.findLayerAt(eventX, eventY)

    fun hasBackgroundLayer(): Boolean {
        for (i in 0 until (previewView.pagComposition?.numChildren() ?: 0)) {
            if (previewView.pagComposition?.getLayerAt(i)?.layerName() == backgroundLayerName) {
                return true
            }
        }
        return false
    }


    /**
     * Layers are identified only by these names. Any layer carrying one of them is treated as the
     * background or the replaceable cutout.
     */
    private val backgroundLayerName = "BackgroundLayer"
    private val replaceLayerName = "ReplaceLayer"

    fun getLayerCount(): Int = previewView.pagComposition?.numChildren() ?: 0

    // 背景资源自动填充背景图层
    fun fillBackgroundLayer(bitmap: Bitmap) {
        // Replaces the first background layer with one of the same bound size. The bitmap is
        // scaled to cover that size and center-cropped. For 1000x800 bounds and a 500x500 bitmap
        // the scale is max(2, 1.6) = 2, giving 1000x1000, cropped at offset (0, 100) to 1000x800.
        // ceil keeps the scaled bitmap from falling short of the crop size.
        for (i in 0 until (previewView.pagComposition?.numChildren() ?: 0)) {
            if (previewView.pagComposition?.getLayerAt(i)?.layerName() != backgroundLayerName) {
                continue
            }
            // If the removal yields no layer, the method returns without inserting a replacement.
            val backgroundLayer = previewView.pagComposition?.removeLayerAt(i) ?: return
            val width = backgroundLayer.bounds.width()
            val height = backgroundLayer.bounds.height()
            val newBackgroundLayer = PAGImageLayer.Make(width.toInt(), height.toInt(), 1000000L)
            val scaleResult = max(width / bitmap.width, height / bitmap.height)
            val copyMap = Bitmap.createScaledBitmap(
                bitmap,
                ceil(bitmap.width * scaleResult).toInt(),
                ceil(bitmap.height * scaleResult).toInt(),
                true
            )
            newBackgroundLayer.setImage(
                PAGImage.FromBitmap(
                    Bitmap.createBitmap(
                        copyMap,
                        ((copyMap.width - width) / 2).toInt(),
                        ((copyMap.height - height) / 2).toInt(),
                        width.toInt(), height.toInt()
                    )
                )
            )
            newBackgroundLayer.setName(backgroundLayerName)
            previewView.pagComposition?.addLayerAt(newBackgroundLayer, i)
            newBackgroundLayer.rotate(backgroundLayer.rotateAngle)
            newBackgroundLayer.applyMatrix()
            val anchorBounds = backgroundLayer.bounds
            val newParentBounds = RectF()
            backgroundLayer.totalMatrix.mapRect(newParentBounds, anchorBounds)
            val matrix = backgroundLayer.totalMatrix
            // Strips the rotation so MSCALE_X gives the old layer's scale, which is applied
            // uniformly to both axes, as in replaceCutoutLayer.
            matrix.postRotate(-backgroundLayer.rotateAngle)
            matrix.getValues(matrixValues)
            val scaleX = abs(matrixValues[Matrix.MSCALE_X])
            val scaleY = scaleX
            newBackgroundLayer.scale(
                scaleX,
                scaleY,
            )
            newBackgroundLayer.applyMatrix()
            // Centers the new layer on the old layer's center using half of the bound size.
            backgroundLayer.center?.let {
                newBackgroundLayer.translate(
                    it.x.toInt() - width.toInt() / 2,
                    it.y.toInt() - height.toInt() / 2
                )
                newBackgroundLayer.applyMatrix()
            }
            previewView.flush()
            guideView.refresh()
            break
        }
    }


}
