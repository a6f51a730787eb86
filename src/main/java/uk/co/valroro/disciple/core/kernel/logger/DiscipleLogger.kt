package uk.co.valroro.disciple.core.kernel.logger

/**
 * The kernel's log, each line under a tag.
 */
interface DiscipleLogger {
    fun debug(tag: String, message: Any?)

    fun info(tag: String, message: Any?)

    fun log(tag: String, message: String)

    fun logMessage(tag: String, message: String)

    fun logException(tag: String, throwable: Throwable)
}
