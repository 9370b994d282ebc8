/*
 * Shows a web page in a WebView under a title bar, both taken from the starting intent's "TITLE"
 * and "LINK" extras. A progress bar tracks loading and hides once the page is fully loaded.
 */
package com.obvinix.piccutout.backgroundremover.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.obvinix.piccutout.backgroundremover.databinding.ActivityWebBinding
import com.dalnonia.base.component.BaseActivityVB

class WebActivity : BaseActivityVB<ActivityWebBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = intent.getStringExtra("TITLE")
        // A missing LINK leaves the WebView empty, and a missing TITLE shows an empty title.
        val link = intent.getStringExtra("LINK")

        binding.tvTitle.text = title
        binding.ivBack.setOnClickListener {
            finish()
        }

        link?.let { binding.wvContent.loadUrl(it) }

        binding.wvContent.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The bar hides at 100 and reappears with the new value for any lower progress,
                // for example when another page starts loading.
                if (newProgress == 100) {
                    binding.pbView.visibility = View.GONE
                } else {
                    binding.pbView.visibility = View.VISIBLE
                    binding.pbView.progress = newProgress
                }
            }
        }
    }

    companion object
}
