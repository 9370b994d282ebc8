package unnamed

import android.graphics.Matrix
import org.libpag.PAGLayer

/**
 * One layer of an undo record: the layer and its matrix at that moment.
 */
data class PagLayerInfo(val layer: PAGLayer, val matrix: Matrix)
