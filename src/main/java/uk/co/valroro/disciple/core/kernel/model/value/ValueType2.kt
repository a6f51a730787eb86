package uk.co.valroro.disciple.core.kernel.model.value

/**
 * The kind of a custom profile field, by the server's value_type.
 */
enum class ValueType2(val value: String) {
    SHORT("short_text"),
    LONG("long_text"),
    NUMBER("number"),
    DATE("date"),
    URL("url"),
    MULTIPLE("multiple_choice");

    companion object {
        // A missing or unknown type is edited as short text.
        fun parse(value: String?): ValueType2 = values().firstOrNull { it.value == value } ?: SHORT
    }
}
