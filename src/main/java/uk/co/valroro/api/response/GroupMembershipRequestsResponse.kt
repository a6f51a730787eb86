/*
 * A page of pending group membership requests, with pagination metadata read from the meta JSON
 * field.
 */
package uk.co.valroro.api.response

import com.google.gson.annotations.SerializedName
import uk.co.valroro.model.MetaPagination
import uk.co.valroro.model.Participant
import uk.co.valroro.model.WithMeta

class GroupMembershipRequestsResponse(private val groupMembershipRequests: List<GroupMembershipRequest>, @SerializedName("meta") var metaPagination: MetaPagination?) : WithMeta {

    override fun getMeta(): MetaPagination? = metaPagination

    /**
     * Maps each request to its user, keeping order; an empty request list yields no participants.
     */
    fun getParticipants(): List<Participant> = groupMembershipRequests.map { it.user }
}
