/*
 * Plain holder for a video's id, quality versions, playlist and thumbnail.
 */
package uk.co.valroro.disciple.core.kernel.model.entity

class Video(
    val id: Long,
    val versions: VideoVersions,
    val playlistUrl: String?,
    val checkForAd: Boolean,
    val thumbnailUrl: String?)
