package uk.co.valroro.livebroadcast

import android.content.Context
import android.provider.Settings

/**
 * Names the broadcasting device in remote logs, by its Android id.
 */
class LiveBroadcastIdentity(val deviceId: String) {

    companion object {
        @JvmStatic
        fun from(context: Context): LiveBroadcastIdentity =
                LiveBroadcastIdentity(Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
    }
}
