package unnamed

/**
 * Entry to the cutout helpers of the template editor.
 */
class CutoutManager private constructor() {
    companion object {
        val instance: CutoutManager by lazy { CutoutManager() }
    }

    fun getDetector(): BoundsDetector = BoundsDetector.getInstance()
}
