/*
 * An Android screen that shows one music album's header details and its track list. onCreate
 * injects dependencies, binds views, attaches the adapter and passes the album id, plus the album
 * itself when supplied, to the view model. Observers on the view model's tracks and album then
 * fill the header and feed the adapter. Clicking an item builds a MusicAlbumTrack from the current
 * track list and hands it to the navigator. While the screen is resumed, errors from the album
 * service show a dialog that closes it.
 */
package uk.co.valroro.domain.music.trackview

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import retrofit.RetrofitError
import rx.functions.Action1
import uk.co.valroro.api.service.MusicAlbumService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.MusicRepository
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.domain.music.download.DownloadProgressMonitor2
import uk.co.valroro.image.GlideImageDisplayer2
import uk.co.valroro.image.ImageStyle
import uk.co.valroro.ui.common.BaseRecyclerActivity
import uk.co.valroro.ui.common.NavigationType
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.windowcleanerap.R
import javax.inject.Inject

class MusicTrackActivity : BaseRecyclerActivity() {

    @BindView(R.id.album_cover) lateinit var albumCover: ImageView
    @BindView(R.id.album_name) lateinit var albumName: TextView
    @BindView(R.id.album_length) lateinit var albumLength: TextView
    @BindView(R.id.album_numtracks) lateinit var albumNumTracks: TextView
    @BindView(R.id.album_copyright) lateinit var albumCopyright: TextView
    @BindView(R.id.album_date) lateinit var albumDate: TextView

    /**
     * Created on first access and uses musicRepository, so it must not be touched before the
     * inject call in onCreate.
     */
    private val viewModel: MusicTrackActivityViewModel by lazy { MusicTrackActivityViewModel(musicRepository) }

    @Inject lateinit var musicRepository: MusicRepository
    @Inject lateinit var albumService: MusicAlbumService
    @Inject lateinit var downloadProgressMonitor: DownloadProgressMonitor2

    companion object {
        val ALBUM = "music_item"
        val ALBUM_ID = "album_id"

        /**
         * Callers that already hold the album use this one, and onCreate prefers it over an id.
         */
        fun getBundle(archiveItem: MusicAlbum): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(ALBUM, archiveItem)
            return bundle
        }

        fun getBundle(albumId: Long?): Bundle {
            val bundle = Bundle()
            // Throws if albumId is null.
            bundle.putLong(ALBUM_ID, albumId!!)
            return bundle
        }
    }

    private val adapter by lazy {
        // Also lazy because downloadProgressMonitor is only set by injection; it is first read
        // when the adapter is attached in onCreate.
        MusicTrackAdapter2(downloadProgressMonitor, this, this::onAlbumClicked)
    }

    override fun getLayoutId() = R.layout.fragment_music_album

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything reads the view model or adapter, since both need injected
        // fields.
        DiscipleApplication.getComponent().inject(this)
        ButterKnife.bind(this)

        recyclerView!!.adapter = adapter

        // Throws if the intent has no extras. If neither key is present, getLong falls back to 0.
        val album = intent.extras!!.getParcelable<MusicAlbum?>(ALBUM)
        // Use the passed album's id, else the separately passed album id
        val albumId = album?.id?.toLong() ?: intent.extras!!.getLong(ALBUM_ID)

        viewModel.setAlbum(albumId, album)
        viewModel.tracks.observe(this, Observer {
            if (it != null) {
                // The count both selects the plural form and fills the placeholder, so 12 tracks
                // gives the plural text with 12 in it.
                albumNumTracks.text = resources.getQuantityString(R.plurals.songs, it.list.size, it.list.size)
                // Durations are summed unchanged and passed to the minutes plural, so tracks of 3,
                // 4 and 5 give 12.
                val totalDuration = it.list.map { it.duration }.sum()
                albumLength.text = resources.getQuantityString(R.plurals.minutes, totalDuration, totalDuration)
                adapter.update(it)
            }
        })

        viewModel.album.observe(this, Observer {
            if (it!=null) loadAlbum(it)
        })
    }

    fun loadAlbum(album: MusicAlbum) {
        albumName.text = album.name
        GlideImageDisplayer2.displayImageFullWidth(album.imageVersions, albumCover,
                ImageStyle.PLAIN)
        albumCopyright.text = album.copyright
        albumDate.text = album.releaseDate
    }

    private fun onAlbumClicked(album: MusicAlbum, itemID: Int) {
        val addedAlbumList = viewModel.tracks.value?.list ?: emptyList()
        // indexOf matches by equals and gives -1 when the item is not in the list; that value is
        // passed on unchanged.
        val indexOfTrack: Int = addedAlbumList.indexOf(album)
        // Throws if the album observer has not yet received a value.
        val collection = viewModel.album.value!!
        navigator.navigateToTrack(MusicAlbumTrack(collection, addedAlbumList, indexOfTrack), false)
    }

    private fun showAlbumErrorDialog() {
        val builder = AlertDialog.Builder(this)
        builder
                .setTitle(getString(R.string.music_album_error_title))
                .setMessage(R.string.music_album_error_message)
                .setPositiveButton(R.string.ok_button) { dialog, which -> finish() }
        builder.show()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // This subscription is made every time the screen resumes.
        subscribeObservable(albumService.errorObservable(), Action1<RetrofitError> {
            showAlbumErrorDialog()
        })
    }

    override fun onPause() {
        super.onPause()
    }

    override fun setupActionBar() {
        val titleFormatter = TitleFormatter.ActionBarSettingsFactory.createTitleFormatter(false)
        // Shows a back arrow rather than the default navigation.
        titleFormatter.setNavigationType(NavigationType.BACK)
        applyActionBarSettings(titleFormatter)
    }

}
