/*
 * Abstracts a source that hands back a value of type D on each get() call.
 */
package uk.co.valroro.disciple.core.kernel

interface DataProvider<D> {
    fun get(): D
}
