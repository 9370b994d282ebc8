/*
 * Carries an is_vip flag plus expired and purchase_time values as longs.
 */
package com.obvinix.piccutout.backgroundremover.bean

data class VipStateBean(
    val is_vip: Boolean,
    val expired: Long,
    val purchase_time: Long
)
