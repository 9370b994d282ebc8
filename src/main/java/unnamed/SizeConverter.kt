/*
 * Converts dp and sp values to whole pixels through SizeUtils.
 */
package unnamed

import com.blankj.utilcode.util.SizeUtils

object SizeConverter {
    fun dp(dp: Float): Int = SizeUtils.dp2px(dp)
    fun sp(sp: Float): Int = SizeUtils.sp2px(sp)
}
