package uk.co.valroro.disciple.core.repository.livestream.model.value

/**
 * The live stream as the control channel tells it: off, on standby before going live, or live.
 * It is stored by name, so the names stay those of LiveStreamStateDto.
 */
enum class PowerState {
    OFF, STANDBY, LIVE
}

/**
 * The repositories name the power state LiveStreamState.
 */
typealias LiveStreamState = PowerState
