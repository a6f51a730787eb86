package uk.co.valroro.domain.music.albums

import android.content.Context
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListAdapter
import uk.co.valroro.windowcleanerap.R

/**
 * The albums of one album type, one card each; onClick gets the album tapped.
 */
class MusicAlbumAdapter(var context: Context, onClick: (MusicAlbum, Int) -> Unit) :
        BaseEndlessListAdapter<MusicAlbum>(
                customLayouts = listOf(R.layout.item_album to MusicAlbumListViewHolder::class),
                listener = onClick)
