/*
 * Immutable data pairing image_url and thumbnail strings with an ip_available_times count.
 */
package com.obvinix.piccutout.backgroundremover.bean

data class AliMattingResultBean(
    val image_url: String,
    val ip_available_times: Int,
    val thumbnail: String
)
