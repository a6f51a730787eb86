/*
 * Shows the music albums of one type in a recycler view, fed by the live album list of a view
 * model. The album type is read from the arguments in onCreate, handed to the view model on each
 * resume, and the view model is detached on pause. Each list update stops the refresh indicator,
 * picks a grid or single-column layout and passes the list to the adapter. Tapping an album opens
 * it through MusicHelper when it has deeplinks, or otherwise through ProfileNavigator after a
 * subscription check.
 */
package uk.co.valroro.domain.music.albums

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.dialog.NoSubscriptionDialog
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.repository.MusicRepository
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.value.AlbumType2
import uk.co.valroro.domain.kernel.injection.FunctionViewModelFactory
import uk.co.valroro.fragment.BaseRecyclerFragment2
import uk.co.valroro.helpers.MusicHelper
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.helpers.UserHelper
import uk.co.valroro.windowcleanerap.R

class MusicAlbumsFragment : BaseRecyclerFragment2() {
    lateinit var repository: MusicRepository
    lateinit var userHelper: UserHelper

    val viewModel: MusicAlbumsFragmentViewModel by lazy {
        // The factory lambda only runs when no view model of this class exists yet for the
        // fragment, so an existing one and its list are reused. It reads repository when it runs,
        // so injection in onCreate must happen before viewModel is first touched.
        ViewModelProviders.of(this, FunctionViewModelFactory({ MusicAlbumsFragmentViewModel(repository) })).get(MusicAlbumsFragmentViewModel::class.java)
    }

    private val adapter: MusicAlbumAdapter by lazy {
        MusicAlbumAdapter(this.activity!!, { album, order -> albumSelected(album, order) })
    }
    private var musicServiceManager: MusicHelper? = null
    private var albumType: AlbumType2? = null
    /**
     * Records which layout manager is set, so updateAlbumList only swaps it when the grid or
     * single-column choice changes.
     */
    private var gridLayout = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_albums
    }

    private fun albumSelected(album : MusicAlbum, index: Int) {
        if (album.hasDeeplinks) {
            // Albums with deeplinks open through MusicHelper and skip the subscription
            // check.
            musicServiceManager = MusicHelper(activity)
            musicServiceManager!!.openAlbum(album)
        } else {
            if (!checkAccess(album.isSubscriberOnly)) {
                return
            }
            ProfileNavigator(activity!!).openAlbum(album)
        }
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        DiscipleApplication.getComponent().inject(this)
        // The argument holds the enum ordinal written by newInstance, so reordering the AlbumType2
        // constants changes which type is read back.
        albumType = AlbumType2.values()[arguments!!.getInt(ALBUM_TYPE)]
    }

    fun checkAccess(subscriberOnly: Boolean?): Boolean {
        // Access is granted with an active subscription or when the album is not subscriber-only.
        // Because of short-circuiting, a null subscriberOnly is only unwrapped when there is no
        // active subscription.
        val hasAccess = subscriptionManager.hasActiveSubscription() || !subscriberOnly!!
        if (!hasAccess) {
            showNoSubscriptionDialog()
        }
        return hasAccess
    }

    fun showNoSubscriptionDialog() {
        NoSubscriptionDialog.show(activity, getSubscriptionManager())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        val v = super.onCreateView(inflater, container, state)
        recyclerView.adapter = adapter

        viewModel.albumList.observe(viewLifecycleOwner, Observer { list ->
            list?. let { updateAlbumList(it) }
        })

        return v
    }

    private fun updateAlbumList(albumes: EndlessList<MusicAlbum>) {
        setRefreshing(false)
        // A finished empty list is shown in a single column instead of the grid
        if ((albumes is EndlessList.Ready || albumes is EndlessList.Error) && albumes.list.isEmpty()) {
            gridLayout = false
            recyclerView.layoutManager = LinearLayoutManager(activity)
        } else if (!gridLayout) {
            gridLayout = true
            recyclerView.layoutManager = createLayoutManager()
        }
        adapter.update(albumes)
    }

    override fun createLayoutManager(): LinearLayoutManager {
        // The span count is twice the wall_grid_columns resource; for example, a value of 2 gives
        // 4 spans.
        val layoutManager = GridLayoutManager(activity, resources.getInteger(R.integer.wall_grid_columns) * 2)
        return layoutManager
    }

    override fun refresh() {
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        // Paired with detach in onPause, so the view model is given the album type again on every
        // return to the screen.
        viewModel.attach(albumType)
    }

    override fun onPause() {
        super.onPause()
        unsubscribeAll()
        viewModel.detach()
    }

    companion object {
        val ALBUM_TYPE = "ALBUM_TYPE"

        fun newInstance(albumType: AlbumType2): MusicAlbumsFragment {
            val f = MusicAlbumsFragment()
            val bundle = Bundle()
            bundle.putInt(ALBUM_TYPE, albumType.ordinal)
            f.arguments = bundle
            return f
        }
    }
}
