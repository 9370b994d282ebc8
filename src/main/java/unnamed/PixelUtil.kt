/*
 * Converts sp to whole pixels through SizeUtils' scaled density.
 */
package unnamed

import com.blankj.utilcode.util.SizeUtils

object PixelUtil {
    fun sp(sp: Float): Int = SizeUtils.sp2px(sp)
}
