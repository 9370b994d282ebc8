package unnamed

import kotlin.math.roundToInt

object RatingUtil {
    /** The star count a rating bar grade stands for: 3.5 gives 4, 3.4 gives 3. */
    @JvmStatic
    fun roundGrade(grade: Float): Int = grade.roundToInt()
}
