/*
 * Adapts a Kotlin function to an RxJava Consumer, forwarding each value.
 */
package uk.co.valroro.domain.events

import io.reactivex.functions.Consumer

internal class Function1Consumer(private val callback: (t: Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        callback.invoke(t)
    }
}
