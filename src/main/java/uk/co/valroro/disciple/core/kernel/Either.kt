package uk.co.valroro.disciple.core.kernel

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/**
 * A result that is either a Left, by convention the error, or a Right, the value.
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()
    data class Right<out R>(val value: R) : Either<Nothing, R>()

    fun <A> left(value: A) = Left(value)

    fun <B> right(value: B) = Right(value)

    /**
     * Runs exactly one of the two functions, on the value this holds, and returns its result.
     */
    fun <T> fold(fnL: (L) -> T, fnR: (R) -> T): T =
        when (this) {
            is Left -> fnL(value)
            is Right -> fnR(value)
        }
}

fun <L, R> Either<L, R>.rightOrNull(): R? = asRight()

// The same as either.map(fn), for callers that pass the Either as an argument.
fun <T, L, R> map(either: Either<L, R>, fn: (R) -> T): Either<L, T> = either.map(fn)

fun Throwable.toBasicError(): BasicError = ErrorMapper.map(this)
