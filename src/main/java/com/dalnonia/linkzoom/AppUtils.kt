package com.dalnonia.linkzoom

import android.util.Base64

/**
 * Encoding helper for request bodies sent to the app's server.
 */
class AppUtils private constructor() {

    /** Standard Base64 of [bytes] on one line (no wrapping, with padding). */
    fun encodeToBase64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)

    companion object {
        private val instance by lazy { AppUtils() }

        fun getLazyInstance(): AppUtils = instance
    }
}
