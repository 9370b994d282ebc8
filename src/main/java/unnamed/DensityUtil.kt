package unnamed

import android.content.Context
import com.blankj.utilcode.util.SizeUtils

object DensityUtil {
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    fun dpToPx(dp: Float): Int = SizeUtils.dp2px(dp)
}
