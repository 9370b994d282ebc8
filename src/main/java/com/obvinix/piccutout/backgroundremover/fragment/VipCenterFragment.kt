/*
 * Builds the membership screen. onCreateView lets the base class create the binding root and then,
 * in order, sizes the header and card from the screen width, pushes the title bar below the status
 * bar, shows the subscription end time if one is stored, and wires the policy, agreement and back
 * taps. initLayout and initClickListeners both read binding, so they run only after
 * super.onCreateView has returned.
 */
package com.obvinix.piccutout.backgroundremover.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvinix.piccutout.backgroundremover.R
import com.obvinix.piccutout.backgroundremover.databinding.FragmentVipCenterBinding
import com.dalnonia.base.component.BaseFragmentVB
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AppNavigator
import unnamed.ScreenUtil
import unnamed.StatusBarUtil
import unnamed.SubscriptionStore

class VipCenterFragment : BaseFragmentVB<FragmentVipCenterBinding>() {

    private fun initClickListeners() {
        // Each link opens with its title taken from a string resource, so the title follows the
        // device language while the address stays fixed.
        binding.tvPp.setOnClickListener {
            AppNavigator.openLink(
                requireActivity(),
                getResources().getString(R.string.privacy_policy),
                "https://www.brand.example/company/app-privacy-policy.html"
            )
        }
        binding.tvUa.setOnClickListener {
            AppNavigator.openLink(
                requireActivity(),
                getResources().getString(R.string.user_agreement),
                "https://www.brand.example/company/app-terms-of-service.html"
            )
        }

        // Back closes the whole hosting activity rather than popping this fragment.
        binding.ivBack.setOnClickListener {
            requireActivity().finish()
        }
    }

    private fun initLayout() {
        StatusBarUtil.setLightMode(requireActivity(), false)

        // 调整头部高度
        binding.head.layoutParams.height = (ScreenUtil.screenWidth() / 1.572f).toInt()
        // 调整卡片高度
        val cardHeight = (ScreenUtil.screenWidth() / 2.112903f).toInt()
        // On a 1080 px wide screen the header is 687 px and the card 511 px, and the card gets a
        // bottom margin of -204 px (40 percent of 511), which shifts it upward.
        binding.headCard.layoutParams.height = cardHeight
        // 向上移动
        (binding.headCard.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
            -(cardHeight * 0.4f).toInt()

        // 下划线设置
        binding.tvPp.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // Assigning flags replaces every earlier paint flag, so these two views end up with only
        // underline and anti-alias.
        binding.tvUa.paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // 设置 title
        (binding.flTitleBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            StatusBarUtil.getStatusBarHeight()

        // A negative end time hides the label. Any other value, zero included, is read as epoch
        // milliseconds and formatted in the device time zone, with Locale.US so the digits stay
        // ASCII.
        val endTime = SubscriptionStore.getEndTime()
        if (endTime < 0) {
            binding.tvExpires.visibility = View.GONE
        } else {
            binding.tvExpires.visibility = View.VISIBLE
            val dateText = SimpleDateFormat(
                "yyyy-MM-dd HH:mm",
                Locale.US
            ).format(Date(endTime))
            binding.tvExpires.text =
                String.format(getString(R.string.expired_s), dateText)
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class inflates the binding here, so every step that touches binding must come
        // after this call.
        val root = super.onCreateView(inflater, container, savedInstanceState)
        initLayout()
        initClickListeners()
        initData()
        return root
    }

    private fun initData() {

    }
}
