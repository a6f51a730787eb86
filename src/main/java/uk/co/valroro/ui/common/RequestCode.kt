package uk.co.valroro.ui.common

/**
 * Request codes of activity results and permission requests. A code is the constant's ordinal,
 * and fromValue/fromInt turn a received code back into its constant.
 */
enum class RequestCode {
    PICK_MEDIA,
    PICK_CAMERA,
    PICK_VIDEO,
    PICK_MEDIA_VIDEO,
    PICK_GIPHY,
    MEDIAPICKERFRAGMENT_PHOTO_CAMERA,
    MEDIAPICKERFRAGMENT_VIDEO_CAMERA,
    MEDIAPICKERFRAGMENT_PHOTO_GALLERY,
    MEDIAPICKERFRAGMENT_VIDEO_GALLERY,
    CHANGE_AVATAR,
    WEBVIEW_FILE_LOAD,
    ACCESS_PDF_REQUEST,
    COARSE_LOCATION,
    GOOGLE_SIGN_IN,
    JUST_CREATED_NEW_POST,
    POST_UPDATED,
    PROFILE_CHANGED,
    SHARE_CHOOSER_REQUEST,
    STREAM_REQUEST,
    SUBSCRIPTION_PAGE_REQUEST;

    companion object {
        /**
         * Null for a code that is no constant's ordinal.
         */
        fun fromValue(value: Int): RequestCode? = values().getOrNull(value)

        fun fromInt(value: Int): RequestCode? = fromValue(value)
    }
}
