/*
 * Hosts the purchase flow in one activity. On creation it places either the payment fragment or
 * the VIP center fragment into the fl_content container, chosen by a boolean launch extra, and
 * clears the RESULT_IS_SUB extra on its own intent. That same intent is handed back as the result
 * in finish. finish also reopens the main page when one of the two held fragments is showing and
 * the activity is the task root. The public dialog methods show a success or failure overlay that
 * fades in, blocks keys and cancelation, then fades out and dismisses itself on a timer.
 */
package com.obvinix.piccutout.backgroundremover.activity

import android.animation.Animator
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.databinding.ActivityInternalPurchaseBinding
import com.obvinix.piccutout.backgroundremover.databinding.DialogFailedBuyBinding
import com.obvinix.piccutout.backgroundremover.databinding.DialogSuccessBuyBinding
import com.obvinix.piccutout.backgroundremover.fragment.PurchasePayFragment
import com.obvinix.piccutout.backgroundremover.fragment.VipCenterFragment
import com.dalnonia.base.component.BaseActivityVB
import com.dalnonia.base.dialog.BaseDialog
import unnamed.FirebaseEventLogger
import unnamed.AppNavigator

class InternalPurchaseActivity : BaseActivityVB<ActivityInternalPurchaseBinding>() {
    /**
     * Read once on first access. A missing extra yields false, so the payment page is the default
     * entrance.
     */
    private val showVipCenter by lazy { intent.getBooleanExtra("showVipCenter", false) }
    /**
     * Both fragments are created with the activity and kept for its lifetime, so finish can
     * compare the fragment in fl_content against these exact instances.
     */
    private val payFragment: PurchasePayFragment = PurchasePayFragment()
    private val vipCenterFragment: VipCenterFragment = VipCenterFragment()
    private fun initViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        immerseStatusBar()
        // Decides which of the two fragments fills fl_content, so it runs before anything looks at
        // the container.
        showEntrancePage()
        // Forces the extra to false on the activity's own intent. finish returns this same intent
        // as the result, so the flag reads false unless it is set to true before the activity
        // closes.
        resetSubscriptionFlag()
        initViews()
    }

    /**
     * 显示入口页面
     */
    private fun showEntrancePage() {
        // Only the VIP center path logs a member page display, tagged with the entrance
        // from_ProIcon. The payment path logs nothing here.
        if(showVipCenter)showVipCenterFragment("from_ProIcon") else showPayFragment()
    }

    /**
     * 重置订阅状态标志
     */
    private fun resetSubscriptionFlag() {
        intent.putExtra("RESULT_IS_SUB", false)
    }

    /**
     * 显示支付页面Fragment
     */
    private fun showPayFragment() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        // replace rather than add, so switching pages leaves only one fragment in fl_content.
        beginTransaction.replace(R.id.fl_content, payFragment)
        beginTransaction.commit()
    }
    /**
     * 显示VIP中心Fragment
     */
    fun showVipCenterFragment(entrance: String) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(R.id.fl_content, vipCenterFragment)
        beginTransaction.commit()
        // The analytics event is sent after the commit is queued, with the caller's entrance
        // string as its category.
        FirebaseEventLogger.logEventWithCategory(this, "BG_MemberPage_display", entrance)
    }

    /**
     * Sets the result in every case, then finishes. When fl_content shows the payment or VIP
     * center fragment and nothing lies beneath this activity in its task, it first opens the main
     * page so that page is started before this activity goes away.
     */
    override fun finish() {
        val currentDisplayFragment = supportFragmentManager.findFragmentById(R.id.fl_content)
        // The result is set before super.finish in each branch, since a result set after finishing
        // is not delivered to the caller.
        setResult(234, intent)
        if (currentDisplayFragment != payFragment && currentDisplayFragment != vipCenterFragment) {
            super.finish()
        } else {
            if (isTaskRoot) {
                AppNavigator.openMainPage(this)
                super.finish()
            } else {
                super.finish()
            }
        }
    }

    /**
     * 显示失败弹窗
     */
    fun showFailedBuyDialog() {
        val binding = DialogFailedBuyBinding.inflate(LayoutInflater.from(this))
        // With zero dim the screen behind stays undimmed. Cancelation is off and the key listener
        // consumes every key, so only the delayed fade-out below closes the dialog.
        val failedDialog = BaseDialog.Builder(this).setDimAmount(0F)
            .setCustomView(binding.root)
            .setCancelable(false)
            .setKeyListener(::consumeFailedDialogKey).build()
        failedDialog.show()
        binding.root.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.dialog_alpha_anim_in)
        )
        // After 1500 ms the fade-out starts, and dismissal waits for that animation to end.
        handler.postDelayed({
            animateOutAndDismissFailed(this, binding, failedDialog)
        }, 1500)
    }

    /**
     * 消费弹窗按键事件
     */
    private fun consumeFailedDialogKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true marks every key event as handled, including back, so none reaches the
        // dialog's default handling.
        return true
    }

    /**
     * 动画淡出并关闭失败弹窗
     */
    private fun animateOutAndDismissFailed(
        activity: InternalPurchaseActivity,
        binding: DialogFailedBuyBinding,
        failedDialog: BaseDialog
    ) {
        // Dismisses inside onAnimationEnd so the view stays on screen until the fade-out has
        // played.
        AnimationUtils.loadAnimation(activity, R.anim.dialog_alpha_anim_out)
            .also { anim ->
                binding.root.startAnimation(anim)
                anim.setAnimationListener(
                    object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            failedDialog.dismiss()
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}
                    }
                )
            }
    }

    /**
     * 显示成功弹窗
     */
    fun showSuccessBuyDialog() {
        // Declared before the dialog is built because the animator listener below captures it. The
        // listener reads it only once the animation ends, by which point the dialog has been
        // assigned.
        var dialog: BaseDialog? = null
        val binding = DialogSuccessBuyBinding.inflate(LayoutInflater.from(this))
        binding.lavAnim.apply {
            setAnimation("success.json")
            playAnimation()
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // The success dialog stays 500 ms after its animation finishes and then fades
                    // out, so its total time on screen depends on the length of the animation
                    // file.
                    this@InternalPurchaseActivity.handler.postDelayed(
                        {
                            animateOutAndDismissSuccess(this@InternalPurchaseActivity, binding, dialog)
                        }, 500
                    )
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        dialog = BaseDialog.Builder(this).setDimAmount(0F)
            .setCustomView(binding.root)
            .setCancelable(false)
            .setKeyListener(::consumeSuccessDialogKey)
            .build()
        dialog.show()
        binding.root.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.dialog_alpha_anim_in)
        )
    }

    /**
     * 消费弹窗按键事件
     */
    private fun consumeSuccessDialogKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // As with the failure dialog, every key is consumed, so back cannot close the success
        // dialog.
        return true
    }

    /**
     * 动画淡出并关闭成功弹窗
     */
    private fun animateOutAndDismissSuccess(
        activity: InternalPurchaseActivity,
        binding: DialogSuccessBuyBinding,
        dialog: BaseDialog?
    ) {
        AnimationUtils.loadAnimation(activity, R.anim.dialog_alpha_anim_out)
            .also { anim ->
                anim.setAnimationListener(
                    object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            // The parameter is nullable, so dismissal is skipped when no dialog
                            // was passed in.
                            dialog?.dismiss()
                        }

                        override fun onAnimationRepeat(animation: Animation?) {}
                    }
                )
                // The listener is attached before the animation starts, so the end callback is in
                // place for the whole run.
                binding.root.startAnimation(anim)
            }
    }

    companion object
}
