package uk.co.valroro.disciple.core.repository.events.model.entity

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class DateUtils {
    companion object {
        val df: DateTimeFormatter = DateTimeFormat.forPattern("")
    }
}
