package uk.co.valroro.disciple.core.repository

import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto

/**
 * Subscribes to a named channel, such as the one a link preview card arrives on, and leaves it.
 */
interface MessagingRepository {
    fun subscribe(channelName: String, channel: ChannelDto)
    fun unsubscribe(channelName: String)
}

/**
 * The preview card repository is the messaging repository under the name its implementation uses.
 */
typealias PreviewCardRepository = MessagingRepository
