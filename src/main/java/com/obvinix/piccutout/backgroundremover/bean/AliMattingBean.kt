/*
 * Immutable data holding job_id, task_id and an ip_available_times count.
 */
package com.obvinix.piccutout.backgroundremover.bean

data class AliMattingBean(
    val ip_available_times: Int,
    val job_id: String,
    val task_id: String
)
