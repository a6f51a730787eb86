package uk.co.valroro.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's role in a group. Any other server value reads as null, an ordinary member.
 */
public enum UserRole {
    @SerializedName("admin")
    ADMIN
}
