/*
 * Joins custom values to custom user fields by id, copying each field's title and type onto its
 * value.
 */
package uk.co.valroro.model

class CustomUserFields(customUserFields: List<CustomUserField>) {
    var customUserFields: List<CustomUserField> = customUserFields
        private set

    /**
     * With duplicate fieldIds the last value wins, and fields with no match keep their previous
     * value.
     */
    fun populate(list: List<CustomValue>) {
        val map = list.map { it.fieldId to it }.toMap()
        customUserFields.forEach {
            val customValue = map[it.id]
            if (customValue != null) {
                customValue.title = it.title
                customValue.valueType = it.valueType
                it.customValue = customValue
            }
        }
    }

}
