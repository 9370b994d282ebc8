package unnamed

import com.bumptech.glide.request.RequestOptions

/** Glide request presets of the app. */
object GlideOptions {
    /** Thumbnail previews (feedback screenshots): cropped to fill the cell. */
    val preview: RequestOptions = RequestOptions().centerCrop()
}
