package uk.co.valroro.model

import com.google.gson.annotations.SerializedName

/**
 * Where the user stands with a group.
 */
enum class UserMembership {
    @SerializedName("member")
    MEMBER,
    @SerializedName("not_member")
    NOT_MEMBER,
    @SerializedName("requested")
    REQUESTED
}
