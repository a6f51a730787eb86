/*
 * Defines in-app events as a closed hierarchy, so a when over InAppEvent can be exhaustive.
 */
package uk.co.valroro.disciple.core.kernel.eventbus

import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.MessageMethodsDto

sealed class InAppEvent {
    /**
     * Carries the channel, message method, text and a success flag.
     */
    class ChannelEvent(
        val channel: ChannelDto,
        val method: MessageMethodsDto,
        val message1: String,
        val success: Boolean
    ) : InAppEvent()

    object Unknown : InAppEvent()
}
