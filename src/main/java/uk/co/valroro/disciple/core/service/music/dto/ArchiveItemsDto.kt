/*
 * Holds a mutable list of archive items plus optional pagination metadata.
 */
package uk.co.valroro.disciple.core.service.music.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

class ArchiveItemsDto(
    var archiveItems: MutableList<ArchiveItemDto> = ArrayList(),
    var meta: MetaPaginationDto? = null
)
