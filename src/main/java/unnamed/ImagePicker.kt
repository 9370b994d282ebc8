package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.obvinix.piccutout.backgroundremover.imageSelector.activity.EzSingleImageSelectorActivity

/**
 * Opens the app's image selector. It answers result code 99999 with the picked path under
 * "image_uri"; isSelectBg (a background picture) skips its format and size checks.
 */
object ImagePicker {
    fun startSingleImageSelect(launcher: ActivityResultLauncher<Intent>, context: Context, isSelectBg: Boolean = false) {
        launcher.launch(Intent(context, EzSingleImageSelectorActivity::class.java).putExtra("IsSelectBG", isSelectBg))
    }
}
