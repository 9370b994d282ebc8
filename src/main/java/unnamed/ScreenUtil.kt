package unnamed

import com.blankj.utilcode.util.ScreenUtils

/** Screen size in px (ScreenUtils). */
object ScreenUtil {
    fun screenWidth(): Int = ScreenUtils.getScreenWidth()
    fun screenHeight(): Int = ScreenUtils.getScreenHeight()
}
