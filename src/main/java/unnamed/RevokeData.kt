/*
 * Holds PAG layers together with nullable cutout data and PAG size as one value.
 */
package unnamed

import android.util.Size

data class RevokeData(val pagLayers: MutableList<PagLayerInfo>, val cutoutData: CutoutData?, val pagSize: Size?)
