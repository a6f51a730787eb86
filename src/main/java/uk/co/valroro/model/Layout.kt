package uk.co.valroro.model

import com.google.gson.annotations.SerializedName

/**
 * How a group's wall is shown. Any other server value reads as null, the regular wall.
 */
enum class Layout {
    @SerializedName("immersive")
    IMMERSIVE
}
