/*
 * Abstract base for binding an Epoxy model to preloaded views: subclasses build a metadata holder
 * from a view, then bind the model and its preload payload to a ViewSpec.
 */
package unnamed

import android.view.View
import com.airbnb.epoxy.preload.PreloadRequestHolder
import com.airbnb.epoxy.preload.ViewMetadata

abstract class EpoxyBinder<T : com.airbnb.epoxy.EpoxyModel<*>, U : ViewMetadata, P : PreloadRequestHolder> {
    var modelClass: Class<T>? = null
    var viewIds: List<Int>? = null

    abstract fun createHolder(view: View): U
    abstract fun bind(model: T, payload: P, holder: ViewSpec<out U>)
    open fun getChangePayload(epoxyModel: T): Any? = null

    companion object
}
