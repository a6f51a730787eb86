@file:JvmName("b_2")

package rx.d.a

/**
 * Both only forward to a factory call; T is fixed at each call site.
 */
fun <T> a(): rx.g.a_2<T> = rx.g.a_2.d()
fun <T> b(): rx.g.b_2<T> = rx.g.b_2.d()
