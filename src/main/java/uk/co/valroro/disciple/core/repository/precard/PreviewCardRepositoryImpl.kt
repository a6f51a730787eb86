/*
 * Implements PreviewCardRepository by logging each call at debug level under TAG and then passing
 * it unchanged to the MessagingService. The type parameter T is only handed on to that service.
 */
package uk.co.valroro.disciple.core.repository.precard

import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.repository.PreviewCardRepository
import uk.co.valroro.disciple.core.service.messaging.MessagingService
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto

class PreviewCardRepositoryImpl<T>(
        private val discipleLogger: DiscipleLogger,
        private val messagingService: MessagingService<T>
) : PreviewCardRepository {

    companion object {
        const val TAG = "PreviewCardRepositoryImpl"
    }

    override fun subscribe(channelName: String, channel: ChannelDto) {
        // Logging comes before delegating, so the entry is written even if the subscription then
        // throws.
        discipleLogger.debug(TAG, "subscribe $channelName $channel")
        messagingService.subscribeToChannel(channelName, channel)
    }

    override fun unsubscribe(channelName: String) {
        discipleLogger.debug(TAG, "unsubscribe $channelName")
        messagingService.unsubscribe(channelName)
    }
}
