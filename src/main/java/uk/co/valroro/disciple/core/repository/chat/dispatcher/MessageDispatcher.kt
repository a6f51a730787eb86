/*
 * Lets receivers of type T be registered with a dispatcher and unregistered again.
 */
package uk.co.valroro.disciple.core.repository.chat.dispatcher

interface MessageDispatcher<T> {
    fun registerReceiver(receiver: T)
    fun unregisterReceiver(receiver: T)
}
