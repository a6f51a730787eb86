package uk.co.valroro.domain.kernel.adapter

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

/**
 * One row of [BaseEndlessListAdapter2]: a header placeholder (no item) or a data item.
 */
class ItemWrapper<T : WithEntityId>(val item: T?, val headerLayout: Boolean) {
    val id: String?
        get() = item?.id
}
