/*
 * Maps relationship strings in JSON to constants through Gson's SerializedName, each constant
 * carrying the string resource id for the action offered for that relationship. SELF carries 0 in
 * place of a resource.
 */
package uk.co.valroro.model;

import com.google.gson.annotations.SerializedName;

import uk.co.valroro.windowcleanerap.R;

/**
 * User.toCore converts these by constant name into Relationship2, so renaming a constant here
 * breaks that lookup.
 */
public enum Relationship {
    @SerializedName("self")
    SELF(0),
    @SerializedName("friend")
    FRIEND(R.string.user_unfriend),
    @SerializedName("outgoing_friend_request")
    OUTGOING_FRIEND_REQUEST(R.string.cancel_user_friend_request_sent),
    @SerializedName("incoming_friend_request")
    INCOMING_FRIEND_REQUEST(R.string.user_friend_request_accept),
    @SerializedName("no_relation")
    NO_RELATION(R.string.add_as_friend);

    private int relationshipActionStringRes;

    Relationship(int relationshipActionStringRes) {
        this.relationshipActionStringRes = relationshipActionStringRes;
    }
}
