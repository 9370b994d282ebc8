/*
 * Carries one view's id, pixel size and metadata for a binder's bind call.
 */
package unnamed

import androidx.annotation.IdRes
import androidx.annotation.Px
import com.airbnb.epoxy.preload.ViewMetadata

class ViewSpec<U : ViewMetadata>(
    @IdRes val viewId: Int,
    @Px val widthPx: Int,
    @Px val heightPx: Int,
    val view: U
)
