/*
 * Adapts an Android BroadcastReceiver to DiscipleBroadcastReceiver, turning each received Intent
 * into an event and passing channel events on to the wrapped LiveStreamCapacitor.
 */
package uk.co.valroro.disciple.backend.service.livestream

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import uk.co.valroro.disciple.core.kernel.eventbus.InAppEvent
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamCapacitor

class WrapAndroidCapacitor(
    override val capacitor: LiveStreamCapacitor
) : BroadcastReceiver(), DiscipleBroadcastReceiver {

    override fun onReceive(context: Context, intent: Intent) {
        // Argument and state exceptions from parsing or from the capacitor are printed and
        // swallowed so a bad broadcast does not crash the receiver, while other exceptions still
        // propagate.
        try {
            receive(context, intent)
        } catch (e: IllegalArgumentException) {
            e.run { printStackTrace() }
        } catch (e: IllegalStateException) {
            e.run { printStackTrace() }
        }
    }

    fun receive(context: Context, intent: Intent) {
        val event = LiveStreamEventBuilder.build(intent)
        when (event) {
            is InAppEvent.ChannelEvent -> capacitor.onChannelEvent(event)
            // Unknown events are dropped without any action.
            InAppEvent.Unknown -> Unit
        }
    }
}
