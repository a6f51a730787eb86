/*
 * Holds a set of named image versions and lets them cross Android component boundaries as a
 * Parcelable. Writing emits the entry count followed by each key and its parcelled version. The
 * Parcel constructor reads that same layout back into a map and copies it into the versions map.
 * getImages offers the values sorted by height.
 */
package uk.co.valroro.disciple.core.kernel.model.value

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.internal.LinkedTreeMap
import java.util.Collections

class ImageVersions2 : Parcelable {

    val versions: MutableMap<String, ImageVersion2> = LinkedTreeMap()
    /**
     * Kept out of serialization, since it is only a lazily built cache of the sorted values.
     */
    @Transient
    private var imageVersionList: MutableList<ImageVersion2>? = null

    constructor() {}

    constructor(input: Parcel) {
        // Reads the count-then-pairs layout written by writeToParcel, so the two must keep the
        // same order.
        setVersions(this.readMapFromParcel(input))
    }

    constructor(versions: Map<String, ImageVersion2>) {
        setVersions(versions)
    }

    fun setVersions(versions: Map<String, ImageVersion2>) {
        // Clearing first makes the map an exact copy of the argument rather than a merge.
        this.versions.clear()
        this.versions.putAll(versions)
    }

    // Versions sorted by ascending height, built once on first use
    fun getImages(): List<ImageVersion2>? {
        if (imageVersionList == null) {
            // Copies the values into a list so sorting never touches the map itself.
            imageVersionList = ArrayList(versions.values)
            Collections.sort(imageVersionList!!, ImageVersionHeightComparator())
        }
        return imageVersionList
    }

    fun readMapFromParcel(input: Parcel): Map<String, ImageVersion2> {
        val versionMap = HashMap<String, ImageVersion2>()

        // A count of 0 yields an empty map; otherwise each entry is a key string followed by a
        // parcelled version.
        val versionsSize = input.readInt()
        for (i in 0 until versionsSize) {
            val key = input.readString()
            // Passes ImageVersion2's class loader so the parcelled object can be rebuilt.
            val version = input.readParcelable<ImageVersion2>(ImageVersion2::class.java.getClassLoader())
            versionMap[key] = version
        }

        return versionMap
    }

    fun writeMapToParcel(out: Parcel, map: Map<String, Parcelable>, flags: Int) {
        out.writeInt(map.size)

        for ((key, value) in map) {
            out.writeString(key)
            out.writeParcelable(value, flags)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeMapToParcel(dest, versions, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    private class ImageVersionHeightComparator : Comparator<ImageVersion2> {
        override fun compare(lhs: ImageVersion2, rhs: ImageVersion2): Int {
            return compareTo(lhs, rhs)
        }

        /**
         * Orders by height alone: heights 320 and 640 give -1, so the shorter version sorts first.
         * Equal heights give 0 and keep their relative order, because Collections.sort is stable.
         */
        private fun compareTo(holder1: ImageVersion2, holder2: ImageVersion2): Int {
            val h1 = holder1.height
            val h2 = holder2.height

            if (h1 < h2) {
                return -1
            } else if (h1 == h2) {
                return 0
            } else {
                return 1
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageVersions2> {
            override fun createFromParcel(parcel: Parcel): ImageVersions2 {
                return ImageVersions2(parcel)
            }

            override fun newArray(size: Int): Array<ImageVersions2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
