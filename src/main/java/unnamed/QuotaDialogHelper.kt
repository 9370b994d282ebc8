package unnamed

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.dalnonia.base.dialog.BaseDialog
import com.obvinix.piccutout.backgroundremover.databinding.DialogCountLimitBinding

/**
 * The dialog shown when the cutout quota is used up (server code 402114): closed only by its OK
 * button or close icon.
 */
class QuotaDialogHelper private constructor() {

    fun createDialog(activity: FragmentActivity): BaseDialog {
        var dialog: BaseDialog? = null
        val binding = DialogCountLimitBinding.inflate(LayoutInflater.from(activity))
        binding.tvOk.setOnClickListener { dialog?.dismiss() }
        binding.ivChancel.setOnClickListener { dialog?.dismiss() }
        dialog = BaseDialog.Builder(activity)
            .setCustomView(binding.root)
            .setCancelable(false)
            .setKeyListener { _, _, _ -> true }
            .build()
        return dialog
    }

    companion object {
        private val instance = QuotaDialogHelper()

        @JvmStatic
        fun getInstance(): QuotaDialogHelper = instance
    }
}
