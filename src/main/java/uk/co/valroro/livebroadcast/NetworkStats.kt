package uk.co.valroro.livebroadcast

import android.content.Context
import android.net.ConnectivityManager
import android.net.TrafficStats

/**
 * What the device's network is doing, for the broadcast screen's debug line: the active network
 * type and the bytes this app has sent and received so far.
 */
class NetworkStats(val networkType: String, val sentBytes: Long, val receivedBytes: Long) {

    companion object {
        @JvmStatic
        fun from(context: Context): NetworkStats {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            val type = if (info != null && info.isConnected) info.typeName else "none"
            val uid = context.applicationInfo.uid
            return NetworkStats(type, TrafficStats.getUidTxBytes(uid), TrafficStats.getUidRxBytes(uid))
        }
    }

    override fun toString() = "$networkType sent:${sentBytes / 1024}K received:${receivedBytes / 1024}K"
}
