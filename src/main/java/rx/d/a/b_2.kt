/*
 * Shorthand factories creating a new RxJava BehaviorSubject or PublishSubject.
 */
@file:JvmName("b_2")

package rx.d.a

fun <T> a(): rx.subjects.BehaviorSubject<T> = rx.subjects.BehaviorSubject.create()
fun <T> b(): rx.subjects.PublishSubject<T> = rx.subjects.PublishSubject.create()
