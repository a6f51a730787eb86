/*
 * Shares a single Joda medium-style date-time formatter across the package's entities.
 */
package uk.co.valroro.disciple.core.repository.posts.model.entity

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

val dateFormat: DateTimeFormatter = DateTimeFormat.mediumDateTime()
