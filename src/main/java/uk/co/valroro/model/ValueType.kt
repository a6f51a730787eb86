package uk.co.valroro.model

/**
 * The kind of a custom profile field, named as the server's value_type.
 */
enum class ValueType {
    short_text,
    long_text,
    number,
    date,
    url,
    multiple_choice
}
