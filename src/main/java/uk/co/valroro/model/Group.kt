/*
 * Keeps a group in a mutable, parcelable form and converts it to and from the core group entity by
 * matching enum names. The parcel constructor reads the fields in exactly the order writeToParcel
 * writes them. toCore replaces nulls with defaults: public membership, admins-only posting, no
 * role and not a member. fromCore keeps only the EVERYONE posting permission and the ADMIN role
 * and turns every other value into null. A group passed through core and back can therefore come
 * back with different permission and role values.
 */
package uk.co.valroro.model

import android.os.Parcel
import android.os.Parcelable
import uk.co.valroro.disciple.core.repository.posts.model.value.Layout2
import uk.co.valroro.disciple.core.repository.posts.model.value.MembershipStatus
import uk.co.valroro.disciple.core.repository.posts.model.value.MembershipType2
import uk.co.valroro.disciple.core.repository.posts.model.value.PostingPermission as CorePostingPermission
import uk.co.valroro.disciple.core.repository.posts.model.value.UserRole as CoreUserRole

/**
 * A group and its wall: key names the wall, and the user's membership and role decide what the
 * user may do there.
 */
class Group() : Parcelable {
    var key: String? = null
    var name: String? = null
    var description: String? = null
    var layout: Layout? = null
    var membershipType: MembershipType? = null
    var membershipStatus: UserMembership? = null
    var postingPermission: PostingPermission? = null
    var userRole: UserRole? = null

    /**
     * The admin of a private group, who sees and answers its membership requests.
     */
    fun privateGroupAdmin() = membershipType == MembershipType.PRIVATE && userRole == UserRole.ADMIN

    /**
     * Reads in the same order writeToParcel writes; changing one order without the other puts
     * values into the wrong fields.
     */
    constructor(source: Parcel) : this() {
        key = source.readString()
        name = source.readString()
        description = source.readString()
        // readSerializable returns null where null was written, hence the nullable casts.
        layout = source.readSerializable() as Layout?
        membershipType = source.readSerializable() as MembershipType?
        membershipStatus = source.readSerializable() as UserMembership?
        postingPermission = source.readSerializable() as PostingPermission?
        userRole = source.readSerializable() as UserRole?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeSerializable(layout)
        dest.writeSerializable(membershipType)
        dest.writeSerializable(membershipStatus)
        dest.writeSerializable(postingPermission)
        dest.writeSerializable(userRole)
    }

    override fun describeContents() = 0

    override fun toString() = "Group(key=$key, name=$name, membershipType=$membershipType, membershipStatus=$membershipStatus)"

    /** The core group; what this model lacks (filter, member count, image) is left at its default. */
    fun toCore() = uk.co.valroro.disciple.core.repository.posts.model.entity.Group(
            name,
            key,
            membershipType?.let { MembershipType2.valueOf(it.name) } ?: MembershipType2.PUBLIC,
            postingPermission?.let { CorePostingPermission.valueOf(it.name) } ?: CorePostingPermission.ADMINS,
            false,
            0,
            userRole?.let { CoreUserRole.valueOf(it.name) } ?: CoreUserRole.NONE,
            description,
            Layout2.LIST,
            null,
            membershipStatus?.let { MembershipStatus.valueOf(it.name) } ?: MembershipStatus.NOT_MEMBER
    )

    companion object {
        // A null core group gives null.
        fun fromCore(core: uk.co.valroro.disciple.core.repository.posts.model.entity.Group?): Group? = core?.let {
            Group().apply {
                // fromCore does not copy layout, so it stays null here.
                key = it.key
                name = it.name
                description = it.description
                // valueOf by name throws IllegalArgumentException if the core value has a name
                // this model's enum lacks.
                membershipType = MembershipType.valueOf(it.membershipType.name)
                membershipStatus = UserMembership.valueOf(it.membershipStatus.name)
                // Only EVERYONE is carried over. Any other core permission becomes null, which
                // toCore then turns into ADMINS.
                postingPermission = if (it.postingPermission == CorePostingPermission.EVERYONE) PostingPermission.EVERYONE else null
                // Same for the role: a non-admin core role becomes null, and toCore maps null to
                // NONE.
                userRole = if (it.userRole == CoreUserRole.ADMIN) UserRole.ADMIN else null
            }
        }

        // Android rebuilds parcelables through a static field named CREATOR; @JvmField exposes
        // this one as that field.
        @JvmField
        val CREATOR: Parcelable.Creator<Group> = object : Parcelable.Creator<Group> {
            override fun createFromParcel(source: Parcel) = Group(source)
            override fun newArray(size: Int): Array<Group?> = arrayOfNulls(size)
        }
    }
}
