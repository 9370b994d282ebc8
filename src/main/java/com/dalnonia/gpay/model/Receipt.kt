/*
 * Holds a receipt string and its signature, and @Keep stops shrinking tools from removing or
 * renaming it.
 */
package com.dalnonia.gpay.model

import androidx.annotation.Keep

@Keep
data class Receipt(
		var receipt: String?,
		var signature: String?)
