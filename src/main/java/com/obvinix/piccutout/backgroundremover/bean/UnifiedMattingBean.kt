/*
 * Holds an image_url, a thumbnail string and an ip_available_times count.
 */
package com.obvinix.piccutout.backgroundremover.bean

data class UnifiedMattingBean(
    val image_url: String,
    val ip_available_times: Int,
    val thumbnail: String,
)
