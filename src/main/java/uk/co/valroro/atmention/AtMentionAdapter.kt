package uk.co.valroro.atmention

import uk.co.valroro.image.ImageLoader
import uk.co.valroro.model.Participant

/**
 * The users that an @mention can name: avatar and display name.
 */
class AtMentionAdapter(click: (Participant) -> Unit) : BaseAdapter<Participant>(click) {

    override fun bind(holder: RowHolder, item: Participant) {
        holder.text.text = item.displayName
        ImageLoader.loadAvatarCached(item.avatar, holder.image, item.id)
    }
}
