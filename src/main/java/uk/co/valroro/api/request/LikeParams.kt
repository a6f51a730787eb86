/*
 * Pairs an asset type with an id; the type's enum name gives the like-type string.
 */
package uk.co.valroro.api.request

import uk.co.valroro.api.AssetType

class LikeParams(val type: AssetType, val id: Long) {
    fun getLikeTypeStr(): String = type.name
}
