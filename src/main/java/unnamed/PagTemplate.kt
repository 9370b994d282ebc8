package unnamed

import android.content.Context
import android.content.res.AssetManager
import org.libpag.PAGFile
import org.libpag.PAGLayer

/**
 * A loaded PAG template. Its composition is what the preview shows; added image layers go on top.
 */
class PagTemplate(private val context: Context) : CompositionSource() {

    fun loadFromAssets(assets: AssetManager, fileName: String) {
        composition = PAGFile.Load(assets, fileName)
    }

    fun loadFromPath(path: String) {
        composition = PAGFile.Load(path)
    }

    fun getContentWidth(): Int = composition?.width() ?: 0

    fun getContentHeight(): Int = composition?.height() ?: 0

    fun getLayerIndex(layer: PAGLayer?): Int = composition?.getLayerIndex(layer) ?: -1

    fun addImageLayer(layer: PAGLayer) {
        composition?.addLayer(layer)
    }
}
