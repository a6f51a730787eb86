/*
 * Holds a post's video and converts it to and from the core Video entity field by field, with
 * VideoVersions converting the versions. toCore requires versions to be non-null and throws
 * NullPointerException otherwise.
 */
package uk.co.valroro.model

import uk.co.valroro.disciple.core.kernel.model.entity.Video

class PostVideo {
    fun toCore(): Video {
        return  Video(this.id, this.versions!!.toCore(),this.playlistUrl,this.checkForAd,this.thumbnailUrl)
    }
    val id: Long
    val versions: VideoVersions?
    val playlistUrl: String?
    val checkForAd: Boolean
    val thumbnailUrl: String?
    constructor(id: Long, versions: VideoVersions?, playlistUrl: String?, checkForAd: Boolean,thumbnailUrl: String?){
        this.id = id
        this.versions= versions
        this.playlistUrl = playlistUrl
        this.checkForAd = checkForAd
        this.thumbnailUrl = thumbnailUrl
    }

    companion object {
        fun fromCore(entry: Video):PostVideo{
           return PostVideo (entry.id, VideoVersions.fromCore(entry.versions),entry.playlistUrl,entry.checkForAd,entry.thumbnailUrl)
        }
    }

    // The thumbnail is exposed as a single image version stored under an empty key.
    val image: PostImage
        get() {
            val version = ImageVersion(thumbnailUrl)
            // A new PostImage with id 0 and no other fields is built on each read, so the result
            // is not cached, and equality between reads depends on PostImage.equals.
            return PostImage(0,false, ImageVersions(hashMapOf("" to version)))
        }

    override fun toString(): String {
        return "PostImage{" +
                "id=" + id +
                ", versions=" + versions +
                '}'
    }

}
