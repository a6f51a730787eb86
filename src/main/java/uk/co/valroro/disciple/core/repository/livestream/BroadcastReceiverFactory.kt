/*
 * Factory that builds a typed receiver from a given LiveStreamCapacitor.
 */
package uk.co.valroro.disciple.core.repository.livestream

interface BroadcastReceiverFactory<T: DiscipleBroadcastReceiver> {
    fun provide(capacitor: LiveStreamCapacitor): T
}
