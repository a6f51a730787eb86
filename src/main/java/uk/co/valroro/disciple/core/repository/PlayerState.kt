package uk.co.valroro.disciple.core.repository

/**
 * What the live player shows. LiveStreamRepositoryImpl maps every state, so a state added here
 * needs a branch there. Two errors of the same type are the same state.
 */
sealed class PlayerState {
    object ShowNothing : PlayerState()
    object Loading : PlayerState()
    object Off : PlayerState()
    object Preview : PlayerState()
    object Standby : PlayerState()
    object Connecting : PlayerState()
    object ShowStream : PlayerState()
    object Ended : PlayerState()
    object Finished : PlayerState()
    data class Error(val errorType: ErrorType) : PlayerState()

    // The video player's own states (ExoPlayerFragment2): nothing yet, waiting for the stream or its
    // start, not allowed to watch, and the stream ready, playing, buffering or being reloaded.
    object Idle : PlayerState()
    object Waiting : PlayerState()
    object StartingSoon : PlayerState()
    object NotAllowed : PlayerState()
    object Ready : PlayerState()
    object Playing : PlayerState()
    object Buffering : PlayerState()
    object Reloading : PlayerState()
}
