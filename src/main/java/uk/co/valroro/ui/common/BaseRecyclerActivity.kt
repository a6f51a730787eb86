/*
 * Base activity for screens built around a DiscipleRecyclerView. onCreate inflates the subclass
 * layout into the shared container, then wires the layout manager, auto-paging scroll listener,
 * swipe-to-refresh and optional listener. Subclasses supply the layout and action bar, and may
 * override the paging, refresh and scroll hooks. The loading flag is shared: while it is true,
 * scroll events skip paging. setLoadingFlag also blocks touches and shows the refresh spinner,
 * while setLoading changes only the flag.
 */
package uk.co.valroro.ui.common

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.monitor.StethoNetworkReporter
import uk.co.valroro.view.DiscipleRecyclerView
import uk.co.valroro.view.DiscipleRecyclerViewListener
import uk.co.valroro.windowcleanerap.R

abstract class BaseRecyclerActivity : BaseActionBarActivity() {

    protected var recyclerView: DiscipleRecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var loading: Boolean = false
    var container: ViewGroup? = null
        private set

    /**
     * The combined view must contain R.id.recycler_view, since setupInitialStuff dereferences it
     * with !!.
     */
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        container = findViewById(R.id.container) as ViewGroup?
        LayoutInflater.from(this).inflate(getLayoutId(), container, true)
        setupInitialStuff()
    }

    override fun onResume() {
        super.onResume()
        setupActionBar()
        recyclerView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        recyclerView?.onPause()
    }

    abstract fun setupActionBar()

    protected open fun nextPage() { }

    protected open fun refresh() {

    }

    protected open fun shouldAutoPage(): Boolean {
        return true
    }

    fun setupInitialStuff() {
        recyclerView = findViewById(R.id.recycler_view) as DiscipleRecyclerView?

        val layoutManager = createLayoutManager()

        recyclerView!!.setLayoutManager(layoutManager)

        if (shouldAutoPage()) {
            // Requests the next page once the end of the list is visible
            recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    // Without the flag set around a load, every scroll event at the end of the
                    // list calls nextPage again.
                    if (loading) {
                        return
                    }

                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    // Position just past the last visible row. With first visible 10 and 6
                    // children, this is 16: with 16 items paging fires, and with 40 items
                    // onScrolling gets 24.
                    val pastVisibleItems = layoutManager.findFirstVisibleItemPosition() + visibleItemCount

                    if (pastVisibleItems >= totalItemCount) {
                        nextPage()
                    } else {
                        onScrolling(totalItemCount - pastVisibleItems)
                    }
                }
            })
        }

        swipeRefreshLayout = findViewById(R.id.swipe_refresh) as SwipeRefreshLayout?
        setupSwipeToRefreshLayout()

        getRecyclerViewListener()?.let { recyclerView?.setListener(it) }
    }

    protected open fun getRecyclerViewListener(): DiscipleRecyclerViewListener? {
        return null
    }

    /**
     * Must return a LinearLayoutManager subtype because the scroll listener needs
     * findFirstVisibleItemPosition; the default grid reads its column count from resources.
     */
    open fun createLayoutManager(): LinearLayoutManager {
        return GridLayoutManager(this, resources.getInteger(R.integer.wall_grid_columns))
    }

    open fun setupSwipeToRefreshLayout() {
        swipeRefreshLayout?.setColorSchemeResources(R.color.swipe_refresh_loading_colour)
        swipeRefreshLayout?.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Records the refresh as a StethoNetworkReporter timeline, closed with an empty
                // response once refresh returns.
                val timeline = StethoNetworkReporter.getInstance().startTimeline("Gson", this@BaseRecyclerActivity::class.java.simpleName, "onRefresh")
                this@BaseRecyclerActivity.refresh()
                StethoNetworkReporter.getInstance().reportEmptyResponse(timeline)
            }
        })
    }

    fun setLoadingFlag(loading: Boolean) {
        recyclerView?.setInterceptTouchEvent(loading)
        swipeRefreshLayout?.setRefreshing(loading)
        this.loading = loading
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun isLoading() : Boolean {
        return loading
    }

    /**
     * Called on scrolls that do not reach the end, with the number of items below the visible
     * range.
     */
    protected open fun onScrolling(positionsLeft: Int) {

    }

}
