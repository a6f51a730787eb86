/*
 * Adapts a Kotlin lambda to Callable, returning whatever the lambda returns.
 */
package org.jetbrains.anko

import java.util.concurrent.Callable

internal class d(private val function: () -> Any?) : Callable<Any?> {
    override fun call(): Any? {
        return function()
    }
}
