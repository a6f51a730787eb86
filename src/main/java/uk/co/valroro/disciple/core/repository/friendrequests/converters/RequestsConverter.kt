/*
 * Converts friend-request service DTOs into domain values. The user, avatar and image-version
 * converters chain into each other, so one response becomes a Friend with its nested ImageFromApi.
 * A null or id-less node turns into null, and missing optional fields get defaults instead. The
 * remaining helpers wrap a raw id into a request-params DTO or an error value.
 */
package uk.co.valroro.disciple.core.repository.friendrequests.converters

import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.Relationship2
import uk.co.valroro.disciple.core.repository.friendrequests.model.value.SendRequestError
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestUserAvatarDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestUserDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.UserImageVersionDto

object RequestsConverter {
    /**
     * Only the receiver of the friend request is converted, so a missing request, a missing
     * receiver or a receiver without an id gives null.
     */
    fun convertResponse(response: RequestResponseDto): Friend? {
        return response.friendRequest?.receiver.convertUser()
    }

    fun convertSendRequestError(id: Long, basicError: BasicError): SendRequestError {
        return SendRequestError(id, basicError)
    }

    fun convertLongToSendRequestParam(id: Long): SendRequestParamsDto {
        return SendRequestParamsDto(id)
    }

    /**
     * The id is required, and without it the whole user becomes null. Other missing fields are
     * filled in: a null displayName becomes an empty string and a null relationship becomes
     * "no_relation" before Relationship2.fromValue.
     */
    fun RequestUserDto?.convertUser(): Friend? {
        return if (this?.id != null) {
            Friend(this.id.toString(),
                    this.displayName.orEmpty(),
                    Relationship2.fromValue(this.relationship ?: "no_relation"),
                    this.acceptsFriendsRequests,
                    this.verified,
                    this.avatar?.convertImage())
        } else null
    }

    /**
     * Each entry of the versions map becomes a key-to-ImageVersion2 pair, and toMap rebuilds the
     * map. The keys come from a map, so no entry is lost to duplicates.
     */
    fun RequestUserAvatarDto?.convertImage(): ImageFromApi? {
        return if (this?.id != null) {
            ImageFromApi(this.id.toString(), ImageVersions2(this.versions
                    .map { it.convertImageVersion() }.toMap()))
        } else {
            null
        }
    }

    /**
     * Missing strings become empty strings and missing sizes become 0. For example, {"small":
     * width=null, height=64} maps to "small" to ImageVersion2("", "", "", "", 0, 64) when all
     * strings are null.
     */
    fun Map.Entry<String, UserImageVersionDto>.convertImageVersion(): Pair<String, ImageVersion2> {
        return this.key to ImageVersion2(
                this.value.baseUrl.orEmpty(),
                this.value.thumbnailUrl.orEmpty(),
                this.value.extension.orEmpty(),
                this.value.mimeType.orEmpty(),
                this.value.width ?: 0,
                this.value.height ?: 0
        )
    }
}
