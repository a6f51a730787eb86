package uk.co.valroro.disciple.core.kernel.logging

/**
 * The kernel log under the name that the injection code uses; it is the same logger.
 */
interface DiscipleLogger : uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
