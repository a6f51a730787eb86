package uk.co.valroro.disciple.core.repository.livestream

/**
 * A platform receiver of the messaging broadcasts that hands each channel event to its capacitor.
 */
interface DiscipleBroadcastReceiver {
    val capacitor: LiveStreamCapacitor
}
