/*
 * Maps server file-type strings to archive item kinds, each tied to an internal asset category;
 * several kinds share one category.
 */
package uk.co.valroro.disciple.core.repository.music.model.value

import android.text.TextUtils

enum class ArchiveItemType2(val assetTypeInternal:AssetTypeInternal2) {

    IMAGE(AssetTypeInternal2.IMAGE_ASSET),
    VIDEO(AssetTypeInternal2.VIDEO_ASSET),
    /**
     * This shares VIDEO's asset category, so assetTypeInternal alone cannot tell a live stream
     * from a video.
     */
    LIVE_STREAM(AssetTypeInternal2.VIDEO_ASSET),
    AUDIO(AssetTypeInternal2.AUDIO_ASSET),
    FOLDER(AssetTypeInternal2.NO_ASSET),
    DOCUMENT(AssetTypeInternal2.NO_ASSET),
    UNKNOWN(AssetTypeInternal2.UNKNOWN_ASSET),
    ARTICLE(AssetTypeInternal2.NO_ASSET);


    companion object {

        fun fromServerFileType(fileType: String?): ArchiveItemType2 =
                when {
                    // A null or empty type gives FOLDER. Any other string that matches no case
                    // exactly, such as "image", gives UNKNOWN.
                    TextUtils.isEmpty(fileType) -> FOLDER
                    else -> when (fileType) {
                        "Image" -> IMAGE
                        "Track" -> AUDIO
                        "Video" -> VIDEO
                        "Document" -> DOCUMENT
                        "Article" -> ARTICLE
                        else -> UNKNOWN
                    }
                }
    }
}
