/*
 * Maps friend transfer objects from the service layer into kernel Friend entities, and returns
 * null when an id is missing. convertFriend passes the avatar to convertImage, which passes each
 * version entry to convertImageVersion. Missing text fields become empty strings and missing
 * numbers become zero, so the entities never hold nulls for them.
 */
package uk.co.valroro.disciple.core.repository.friendsandfollowings.converters

import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.Relationship2
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendAvatarDto
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendDto
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsImageVersionDto

object FriendsConverter {

  /**
   * A null id drops the whole friend. A missing relationship falls back to "no_relation" before
   * Relationship2.fromValue parses it.
   */
  fun convertFriend(it: FriendDto) : Friend? =
      if (it.id == null) {
        null
      } else {
        Friend(
            id = it.id.toString(),
            name = it.displayName ?: "",
            relationship = Relationship2.fromValue(it.relationship ?: "no_relation"),
            acceptsFriendsRequests = it.acceptsFriendsRequests,
            verified = it.verified,
            image = convertImage(it.avatar),
            friendsCount = it.friendsCount,
            postsCount = it.postsCount
          )
      }

  /**
   * Returns null when the avatar or its id is null. The safe call lets a null avatar reach this
   * check without failing.
   */
  fun convertImage(dto: FriendAvatarDto?): ImageFromApi? =
      if (dto?.id == null) {
        null
      } else {
        // Versions are copied into a LinkedHashMap, so they keep the order in which the DTO map
        // iterates them.
        ImageFromApi(
            id = dto.id.toString(),
            versions = ImageVersions2(
                versions = dto.versions
                    .entries
                    .associateTo(LinkedHashMap<String, ImageVersion2>()) { convertImageVersion(it) }
                )
          )
      }

  /**
   * Each version with only baseUrl set ends up with empty thumbnail, extension and mime type, and
   * a 0 by 0 size.
   */
  fun convertImageVersion(entry: Map.Entry<String, FriendsImageVersionDto>) : Pair<String, ImageVersion2> =
      Pair(
          first = entry.key,
          second = ImageVersion2(
              baseUrl = entry.value.baseUrl ?: "",
              thumbnailUrl = entry.value.thumbnailUrl ?: "",
              extension = entry.value.extension ?: "",
              mimeType = entry.value.mimeType ?: "",
              width = entry.value.width ?: 0,
              height = entry.value.height ?: 0
            )
        )
}
