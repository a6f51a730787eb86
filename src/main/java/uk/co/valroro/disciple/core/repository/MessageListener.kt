/*
 * Callback that receives a message as a raw string.
 */
package uk.co.valroro.disciple.core.repository

interface MessageListener {
    fun onMessage(message: String)
}
