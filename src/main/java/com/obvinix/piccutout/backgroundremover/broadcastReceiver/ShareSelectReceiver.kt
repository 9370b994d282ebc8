/*
 * Defines a BroadcastReceiver subclass; the platform passes each delivered intent to onReceive.
 */
package com.obvinix.piccutout.backgroundremover.broadcastReceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ShareSelectReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }

}
