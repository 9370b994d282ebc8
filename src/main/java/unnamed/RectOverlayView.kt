/*
 * Draws a rounded outline around a rectangle over other content, mapping it through a given
 * display matrix and SizeConfigs scale factors, plus optional vertical and horizontal center guide
 * lines. updateRect stores the rectangle, matrix and scale and hides the guides. clearRect hides
 * the outline. Pure-color mode paints the whole view white instead.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.obvinix.piccutout.backgroundremover.R

class RectOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr){
    private var strokePaint = Paint()

    private var linePaint = Paint()

    private var rect = Rect()

    private var centerX = -10F

    private var centerY = -10F

    private var hasRect=false

    /**
     * Public flags, read only in onDraw, so they show on screen after the next invalidate, for
     * example through refresh.
     */
    var drawXLine=false

    var drawYLine=false

    private val defaultStroke = 6.0f

    private var displayMatrix:Matrix? = null

    /**
     * Reused target for mapping the display rect in updateRect; assigned in init.
     */
    private var displayRectF:RectF

    private var scale = 1.0f

    private var isDrawPureColor = false

    fun setIsDrawPureColor(isDrawPureColor: Boolean) {
        this.isDrawPureColor = isDrawPureColor
        invalidate()
    }

    fun updateRect(rect:Rect, displayRect: RectF, matrix: Matrix){
        hasRect=true
        displayMatrix = matrix
        this.rect=rect
        centerX= (rect.left +rect.right)*.5f
        centerY= (rect.top +rect.bottom)*.5f
        // A new rectangle hides both guide lines until a caller sets them again.
        drawYLine=false
        drawXLine=false
        matrix.mapRect(displayRectF, displayRect)
        // Ratio of mapped width to source width; a 100-wide rect mapped to 200 gives 2. onDraw
        // divides the stroke by it.
        scale = displayRectF.width()/displayRect.width()
        Log.d(this::class.simpleName,"drawRect: 缩放比例 $scale")
        invalidate()
    }

    fun refresh() {
        invalidate()
    }

    fun clearRect(){
        hasRect=false
        invalidate()
    }
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (isDrawPureColor){
            canvas?.drawColor(Color.WHITE)
            return
        }
        canvas?.save()
        // Canvas is scaled by the SizeConfigs factors first, then by the display matrix, so rect
        // is drawn in those combined units.
        canvas?.scale(SizeConfigs.getInstance().width,SizeConfigs.getInstance().height)
        canvas?.concat(displayMatrix)
        if(hasRect){
            val oriStroke = strokePaint.strokeWidth
            // Shrinks the stroke by both scalings so the outline stays about 5 pixels on screen;
            // scale 2 with factors 100 and 300 gives 5 / 2 / 200 = 0.0125.
            strokePaint.strokeWidth = oriStroke / scale / ((SizeConfigs.getInstance().width + SizeConfigs.getInstance().height) / 2)
            Log.d(this::class.simpleName,"drawRect: 画笔粗细${strokePaint.strokeWidth}")
            canvas?.drawRoundRect(RectF(rect),10f,10f,strokePaint)

            // Restored so the next draw starts from the unscaled width again.
            strokePaint.strokeWidth = oriStroke
        }

        // Guide lines are drawn after restore, in plain view pixels through the center.
        canvas?.restore()
        //画导航竖线
        if(drawYLine)canvas?.drawLine(width.toFloat() * 0.5f, 0f,width.toFloat() * 0.5f,height.toFloat(),linePaint)
        //画导航横线
        if(drawXLine)canvas?.drawLine(0f,height.toFloat() * 0.5F, width.toFloat(), height.toFloat() * 0.5F,linePaint)
    }
    init {
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = 5F
        strokePaint.color = resources.getColor(R.color.MainColor,context.theme)

        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 5F
        linePaint.color = resources.getColor(R.color.MainColor,context.theme)

        displayRectF = RectF()
    }

}
