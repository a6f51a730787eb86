package uk.co.valroro.disciple.core.service.messaging.dto

/**
 * The PubNub channels the app listens to; PubnubChannelNamesDto gives each one's name.
 */
enum class ChannelDto {
    CONTROL, CHAT, PRESENCE, LIVESTREAM, PREVIEW_CARD
}
