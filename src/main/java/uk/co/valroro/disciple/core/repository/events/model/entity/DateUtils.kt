/*
 * Exposes one shared, immutable Joda-Time ISO 8601 parser that can be reused across threads.
 */
package uk.co.valroro.disciple.core.repository.events.model.entity

import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

class DateUtils {
    companion object {
        val df: DateTimeFormatter = ISODateTimeFormat.dateTimeParser()
    }
}
