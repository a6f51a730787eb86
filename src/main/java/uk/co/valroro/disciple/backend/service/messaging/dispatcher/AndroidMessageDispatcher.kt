/*
 * Passes messaging events between app components as local broadcasts: sendBroadcast packs channel,
 * method, text and success flag into an intent that every receiver registered here gets.
 * Implementors supply only the shared LocalBroadcastManager.
 */
package uk.co.valroro.disciple.backend.service.messaging.dispatcher

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.util.Log

import java.io.Serializable

import uk.co.valroro.disciple.core.repository.chat.dispatcher.MessageDispatcher
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.MessageMethodsDto

interface AndroidMessageDispatcher : MessageDispatcher<BroadcastReceiver> {

    val broadcastManager: LocalBroadcastManager

    fun sendBroadcast(
        channel: ChannelDto,
        method: MessageMethodsDto,
        message: String,
        success: Boolean
    ) {
        Log.d(channel.toString(), method.toString() + message)
        // The action must equal the filter in registerReceiver, or registered receivers never see
        // the intent.
        val intent = Intent("pubnub")
        // Both casts throw ClassCastException unless the DTOs implement Serializable.
        intent.putExtra("channel", channel as Serializable)
        intent.putExtra("method", method as Serializable)
        intent.putExtra("message", message)
        intent.putExtra("success", success)
        broadcastManager.sendBroadcast(intent)
    }

    override fun registerReceiver(receiver: BroadcastReceiver) {
        val filter = IntentFilter("pubnub")
        broadcastManager.registerReceiver(receiver, filter)
    }

    override fun unregisterReceiver(receiver: BroadcastReceiver) {
        broadcastManager.unregisterReceiver(receiver)
    }
}
