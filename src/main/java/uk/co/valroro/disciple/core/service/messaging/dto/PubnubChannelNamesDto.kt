/*
 * Stores channel names and a prefix, and builds a full channel name for a ChannelDto by joining
 * the prefix to the matching field.
 */
package uk.co.valroro.disciple.core.service.messaging.dto

class PubnubChannelNamesDto {
    private var channelControl: String? = null
    private var channelChat: String? = null
    private var channelPresence: String? = null
    private var channelLivestream: String? = null
    private var channelChatLimiter: String? = null
    val subscribeKey: String? = null

    /**
     * Starts as "" and can be changed only inside this class.
     */
    var prefix: String? = ""
        private set

    /**
     * A null prefix is reset to "" first so it never becomes the text "null". A null field still
     * does: prefix "a" with a null channelChat gives "anull".
     */
    fun getChannelName(channel: ChannelDto): String? {
        if (prefix == null) {
            prefix = ""
        }

        return when(channel) {
            ChannelDto.CONTROL -> prefix + channelControl
            ChannelDto.CHAT -> prefix + channelChat
            ChannelDto.PRESENCE -> prefix + channelPresence
            ChannelDto.LIVESTREAM -> prefix + channelLivestream
            else -> null
        }
    }

    override fun toString(): String {
        return "channelControl='$channelControl', channelChat='$channelChat', channelPresence='$channelPresence', channelLivestream='$channelLivestream', channelLimiter='$channelChatLimiter', subscribeKey=$subscribeKey, prefix=$prefix"
    }
}
