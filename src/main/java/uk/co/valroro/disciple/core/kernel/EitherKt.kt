package uk.co.valroro.disciple.core.kernel

// Composes two functions: applies this one, then f to its result.
fun <A, B, C> ((A) -> B).c(f: (B) -> C): (A) -> C {
    return { f(this(it)) }
}

/**
 * A Left passes through unchanged and fn is never called. Only a Right's value reaches fn.
 */
infix fun <T, L, R> Either<L, R>.flatMap(fn: (R) -> Either<L, T>): Either<L, T> =
    when (this) {
        is Either.Left -> Either.Left(value)
        is Either.Right -> fn(value)
    }

// Maps the right value by wrapping fn's result back into a Right.
fun <T, L, R> Either<L, R>.map(fn: (R) -> T): Either<L, T> =
    flatMap(fn.c(this::right))

fun <L, R> Either<L, R>.asRight(): R? =
    if (this is Either.Right) value else null
