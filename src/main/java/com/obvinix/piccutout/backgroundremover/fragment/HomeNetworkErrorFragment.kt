/*
 * Shows the network error message passed in the "error_tips" argument, with a retry button that
 * asks the activity-scoped MainActivityViewModel to fetch templates again.
 */
package com.obvinix.piccutout.backgroundremover.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.obvinix.piccutout.backgroundremover.databinding.FragmentHomeNetworkErrorBinding
import com.obvinix.piccutout.backgroundremover.viewModel.MainActivityViewModel
import com.dalnonia.base.component.BaseFragmentVB

class HomeNetworkErrorFragment : BaseFragmentVB<FragmentHomeNetworkErrorBinding>() {

    /**
     * Scoped to the host activity, so this fragment shares one view model instance with that
     * activity and its other fragments.
     */
    private val viewModel by activityViewModels<MainActivityViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        binding.tvRetry.setOnClickListener { onRetryClick(it) }
        // With no arguments or no such key, the text is null and the TextView shows nothing.
        val errorTips = arguments?.getString("error_tips")
        binding.tvHomeErrorTips.text = errorTips
        return rootView
    }

    private fun onRetryClick(view: View?) {
        viewModel.getTemplate4Net()
    }
}
