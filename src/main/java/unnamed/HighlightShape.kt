package unnamed

/**
 * Shapes a guide step can cut out of the dim overlay.
 */
object HighlightShape {
    enum class Type {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }
}
