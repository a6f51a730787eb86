package uk.co.valroro.disciple.core.repository.posts.model.value

/**
 * How a group's posts are laid out.
 */
enum class Layout2(val value: String) {
    LIST("list"),
    GRID("grid");

    companion object {
        // A missing or unknown value is LIST.
        fun fromValue(value: String): Layout2 = values().firstOrNull { it.value == value } ?: LIST
    }
}
