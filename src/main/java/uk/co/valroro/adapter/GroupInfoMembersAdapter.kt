/*
 * Keeps two lists of wrapped participants, requests and members, and rebuilds the shown rows from
 * them, requests first, after every change. onBindViewHolder gives request rows accept and decline
 * buttons and member rows a friend button. A tap marks the row inProgress and calls
 * onRequestResponded. The caller later reports the outcome through onFriendRequestSent,
 * onFriendRequestCanceled or updateParticipant, which clear inProgress and redraw, or through
 * removeRequest, which drops the row.
 */
package uk.co.valroro.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.image.ImageLoader
import uk.co.valroro.model.Participant
import uk.co.valroro.model.Relationship
import uk.co.valroro.model.WithId
import uk.co.valroro.windowcleanerap.R

/**
 * A group's people: pending membership requests first (accept/decline), then the members, each
 * with an add-friend button (not offered in enterprise builds). Tapping a row reports its wrapper
 * to the item click listener.
 */
class GroupInfoMembersAdapter(private val jsonConfiguration: JsonConfiguration) : IdListAdapter<GroupInfoMembersAdapter.ParticipantWrapper>() {

    /**
     * Fired by taps on rows; the adapter only marks the row in progress and then waits for the
     * caller to report the result.
     */
    interface OnRequestResponded {
        fun onResponse(participant: Participant, accept: Boolean)

        fun onRequestAddFriend(id: Long)

        fun onCancelRequestFreind(id: Long)
    }

    /**
     * One row: a participant, whether it is a membership request, and the friendship state the
     * row shows (changed here as friend requests are sent or cancelled).
     */
    class ParticipantWrapper(var participant: Participant, val isRequest: Boolean) : WithId {
        /**
         * Copied from the participant when the wrapper is created and changed by setRelationship
         * afterwards, so it can differ from participant.relationship until updateParticipant runs.
         */
        var relationship: Relationship = participant.relationship
        /**
         * Set on a tap and cleared by setRelationship or updateParticipant; because it lives on
         * the wrapper, the progress state survives a rebind.
         */
        var inProgress = false

        override fun getId(): Long = participant.id
    }

    var onRequestResponded: OnRequestResponded? = null

    private val requests: MutableList<ParticipantWrapper> = mutableListOf()
    private val members: MutableList<ParticipantWrapper> = mutableListOf()

    fun setOnItemClickListener(listener: IdListAdapter.ItemClickListener<ParticipantWrapper>) {
        setListener(listener)
    }

    fun setOnRequestRespondedListener(listener: OnRequestResponded) {
        onRequestResponded = listener
    }

    /**
     * Rows are rebuilt from the two lists; a shown loading footer stays last.
     */
    private fun rebuild() {
        val footer = hasFooter()
        setItems(requests + members)
        if (footer) {
            setFooterVisible(true)
        }
    }

    fun addMembers(users: List<Participant>) {
        // Appends without checking for duplicates, so adding the same participant twice gives two
        // rows.
        members.addAll(users.map { ParticipantWrapper(it, false) })
        rebuild()
    }

    fun clearMembers() {
        members.clear()
        rebuild()
    }

    fun addRequests(participants: List<Participant>) {
        requests.addAll(participants.map { ParticipantWrapper(it, true) })
        rebuild()
    }

    /**
     * Replaces the requests, while addRequests appends to them.
     */
    fun setRequests(participants: List<Participant>) {
        requests.clear()
        addRequests(participants)
    }

    fun removeRequest(userId: Long) {
        requests.removeAll { it.getId() == userId }
        rebuild()
    }

    /**
     * The request is answered, so its row goes.
     */
    fun onMemberDeclined(userId: Long) {
        removeRequest(userId)
    }

    /**
     * Removes the id from both lists, whereas removeRequest removes it only from the requests.
     */
    fun removeItem(id: Long) {
        requests.removeAll { it.getId() == id }
        members.removeAll { it.getId() == id }
        rebuild()
    }

    fun updateFooterVisible(visible: Boolean) {
        // The footer is changed only when its state differs, so repeated calls neither add nor
        // remove it twice.
        if (visible != hasFooter()) {
            setFooterVisible(visible)
        }
    }

    fun onFriendRequestSent(userId: Long) {
        setRelationship(userId, Relationship.OUTGOING_FRIEND_REQUEST)
    }

    fun onFriendRequestCanceled(userId: Long) {
        setRelationship(userId, Relationship.NO_RELATION)
    }

    private fun setRelationship(userId: Long, relationship: Relationship) {
        (requests + members).filter { it.getId() == userId }.forEach {
            it.relationship = relationship
            it.inProgress = false
        }
        notifyDataSetChanged()
    }

    fun updateParticipant(participant: Participant) {
        (requests + members).filter { it.getId() == participant.id }.forEach {
            it.participant = participant
            it.relationship = participant.relationship
            it.inProgress = false
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == LOAD_TYPE) {
            return FooterViewHolder(inflater.inflate(R.layout.list_footer, parent, false))
        }
        return GroupMembersViewholder(inflater.inflate(R.layout.item_group_member, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows return before super, so they get no click binding either.
        if (holder !is GroupMembersViewholder) {
            return
        }
        // super makes a tap on the row report items[position] to the listener.
        super.onBindViewHolder(holder, position)
        val wrapper = items[position]
        val participant = wrapper.participant
        holder.memberName.text = participant.displayName
        ImageLoader.loadPostAvatar(participant.avatar, holder.memberAvatar, participant.id)

        if (wrapper.isRequest) {
            holder.approveLayout.visibility = View.VISIBLE
            holder.addFriendLayout.visibility = View.GONE
            toggleProgress(holder, wrapper.inProgress)
            holder.approveButton.setOnClickListener { respond(holder, wrapper, true) }
            holder.cancelButton.setOnClickListener { respond(holder, wrapper, false) }
            return
        }

        holder.approveLayout.visibility = View.GONE
        // The friend button is hidden in enterprise builds. Otherwise, NO_RELATION shows it only
        // if canRequestFriendship is true, OUTGOING_FRIEND_REQUEST shows it as a cancel action,
        // and any other relationship hides it.
        val offersFriendship = !jsonConfiguration.enterpriseDistribution && when (wrapper.relationship) {
            Relationship.NO_RELATION -> participant.canRequestFriendship()
            Relationship.OUTGOING_FRIEND_REQUEST -> true
            else -> false
        }
        if (!offersFriendship) {
            holder.addFriendLayout.visibility = View.GONE
            return
        }
        holder.addFriendLayout.visibility = View.VISIBLE
        toggleAddFriendProgress(holder, wrapper.inProgress)
        if (wrapper.relationship == Relationship.OUTGOING_FRIEND_REQUEST) {
            holder.addFriendIcon.setImageResource(R.drawable.icon_tick)
            holder.addFriendText.setText(R.string.cancel_user_friend_request_sent)
        } else {
            holder.addFriendIcon.setImageResource(R.drawable.icon_friend_add)
            holder.addFriendText.setText(R.string.add_as_friend)
        }
        holder.addFriendLayout.setOnClickListener {
            // The relationship is not changed here; it changes only when the caller reports the
            // result.
            wrapper.inProgress = true
            toggleAddFriendProgress(holder, true)
            if (wrapper.relationship == Relationship.OUTGOING_FRIEND_REQUEST) {
                onRequestResponded?.onCancelRequestFreind(wrapper.getId())
            } else {
                onRequestResponded?.onRequestAddFriend(wrapper.getId())
            }
        }
    }

    private fun respond(holder: GroupMembersViewholder, wrapper: ParticipantWrapper, accept: Boolean) {
        wrapper.inProgress = true
        toggleProgress(holder, true)
        // The row stays in place until the caller removes it through removeRequest or
        // onMemberDeclined.
        onRequestResponded?.onResponse(wrapper.participant, accept)
    }
}
