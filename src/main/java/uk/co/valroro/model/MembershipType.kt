package uk.co.valroro.model

import com.google.gson.annotations.SerializedName

/**
 * How users join a group: freely, by approved request, or by being enrolled. value names it in the
 * group's info line.
 */
enum class MembershipType(val value: String) {
    @SerializedName("public")
    PUBLIC("Public"),
    @SerializedName("private")
    PRIVATE("Private"),
    @SerializedName("mandatory")
    MANDATORY("Mandatory")
}
