/*
 * A pager screen for music where each tab builds an albums fragment for one album type, with tab
 * titles taken from the music_tabs array.
 */
package uk.co.valroro.domain.music

import android.os.Bundle
import android.support.v4.app.Fragment
import uk.co.valroro.disciple.core.repository.music.model.value.AlbumType2
import uk.co.valroro.domain.music.albums.MusicAlbumsFragment
import uk.co.valroro.ui.common.BasePagerActivity
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.windowcleanerap.R

class MusicPagerActivity : BasePagerActivity() {
    override fun getLayoutId() = R.layout.fragment_music_pager

    override fun getTabsArrayResourceId() = R.array.music_tabs

    /**
     * Tab index i maps to the i-th AlbumType2 constant in declaration order, so the tab array and
     * the enum must stay in the same order; an index past the enum throws.
     */
    override fun createFragment(i: Int): Fragment =
            MusicAlbumsFragment.newInstance(AlbumType2.values()[i])

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyActionBarSettings(TitleFormatter.ActionBarSettingsFactory.create(false))
    }
}
