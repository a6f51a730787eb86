package uk.co.valroro.disciple.core.service.common

/**
 * The "meta" block of a paged response: next is the address of the following page, null on the
 * last one.
 */
class MetaPaginationDto(
    val next: String? = null,
    val totalCount: Int = 0
)
