package uk.co.valroro.disciple.core.service.messaging.dto

/**
 * The live stream as the control channel last told it; stored by name.
 */
enum class LiveStreamStateDto {
    OFF, STANDBY, LIVE
}
