package uk.co.valroro.model;

import com.google.gson.annotations.SerializedName;

/**
 * Who may post on a group's wall. Any other server value reads as null: only the group's admins
 * may post then.
 */
public enum PostingPermission {
    @SerializedName("everyone")
    EVERYONE
}
