package uk.co.valroro.disciple.core.kernel.handler

/**
 * Runs callbacks later on the thread that owns the handler, so the kernel can schedule work
 * without knowing the platform.
 */
interface DiscipleHandler {
    fun postDelayed(delayMillis: Long, callback: () -> Any)

    // Drops every callback that has not run yet.
    fun cancelAll()
}
