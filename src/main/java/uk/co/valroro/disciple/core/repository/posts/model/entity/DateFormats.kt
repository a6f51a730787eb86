package uk.co.valroro.disciple.core.repository.posts.model.entity

import org.joda.time.format.DateTimeFormatter

/**
 * Shared top-level Joda formatter; Joda formatters are immutable and thread-safe, so one instance
 * can serve all callers.
 */
val dateFormat: DateTimeFormatter = org.joda.time.e.a_2.b()
