package uk.co.valroro.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * A broadcast receiver whose subclasses get only broadcasts with both a context and an intent.
 */
abstract class BroadcastReceiverBase : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null) {
            receive(context, intent)
        }
    }

    abstract fun receive(context: Context, intent: Intent)
}
