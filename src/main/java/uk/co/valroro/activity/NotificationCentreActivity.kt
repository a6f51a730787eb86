/*
 * Shows the user's notification activities in a recycler list, with an info panel for the empty
 * and error states. Dependencies are injected at construction, and onCreate sets up the adapter,
 * background and dividers. On each resume the screen subscribes to the list service, its error
 * stream and the mark-seen service, then calls markSeenService.update(). When that mark-seen call
 * responds, refresh() triggers service.update(), so the list is loaded only after the mark-seen
 * call. Tapping an item marks that one item seen and opens its deep link.
 */
package uk.co.valroro.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import javax.inject.Inject
import retrofit.RetrofitError
import retrofit.client.Response
import rx.functions.Action1
import uk.co.valroro.adapter.NotificationActivitiesAdapter
import uk.co.valroro.adapter.NotificationActivitiesAdapterItemListener
import uk.co.valroro.api.service.NotificationActivitiesMarkSeenService
import uk.co.valroro.api.service.NotificationActivitiesService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.NotificationActivity
import uk.co.valroro.model.NotificationActivityResponse
import uk.co.valroro.ui.DividerItemDecoration
import uk.co.valroro.ui.common.BaseRecyclerActivity
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.windowcleanerap.R

class NotificationCentreActivity : BaseRecyclerActivity() {

    @Inject
    lateinit var service: NotificationActivitiesService
    @Inject
    lateinit var markSeenService: NotificationActivitiesMarkSeenService

    private var adapter: NotificationActivitiesAdapter? = null

    init {
        // Injection runs in the constructor, so both services are set before any lifecycle
        // callback uses them.
        DiscipleApplication.getComponent().inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notification_centre
    }

    /**
     * Each click sends the item's id to the mark-seen service. That call's response goes to the
     * onResume subscriber, which calls refresh() and reloads the list.
     */
    val itemListener: NotificationActivitiesAdapterItemListener = object : NotificationActivitiesAdapterItemListener {
        override fun onActivityClicked(activity: NotificationActivity) {
            markSeenService.update(activity.getId().toString())
            helper.handleDeepLink(this@NotificationCentreActivity, activity.action, false)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is created here, and showContent dereferences it with !!, so list results
        // must not arrive before onCreate.
        adapter = NotificationActivitiesAdapter(itemListener)
        recyclerView?.adapter = adapter

        container?.background = resources.getDrawable(R.drawable.ref_notification_activity_recycler_background)

        recyclerView?.addItemDecoration(DividerItemDecoration(this, 1, R.drawable.item_notification_divider, false))
    }

    override fun onResume() {
        super.onResume()

        // A null response, a null list and an empty list all show the "no notifications" text. For
        // example, a response with 0 activities goes to showErrorOrEmtpy. In every case the
        // loading flag is then cleared.
        subscribeService<NotificationActivityResponse>(service, object : Action1<NotificationActivityResponse?> {
            override fun call(response: NotificationActivityResponse?) : Unit {
                handleResponse(response)
            }

            private fun handleResponse(response: NotificationActivityResponse?) {
                if (response == null || response.activities == null || response.activities.size <= 0) {
                    showErrorOrEmtpy(getString(R.string.no_notifications))
                } else {
                    showContent(response.activities)
                }
                setLoadingFlag(false)
            }
        })
        // Any network error replaces the list with the generic error text and clears the loading
        // flag.
        subscribeObservable<RetrofitError>(service.errorObservable(), object : Action1<RetrofitError?> {
            override fun call(e: RetrofitError?) : Unit {
                handleError(e)
            }

            private fun handleError(e: RetrofitError?) {
                showErrorOrEmtpy(getString(R.string.error_generic))
                setLoadingFlag(false)
            }

        })
        // The mark-seen response body is ignored. It only serves as the signal to reload the list.
        subscribeService<Response>(markSeenService, object : Action1<Response?> {
            override fun call(response: retrofit.client.Response?) : Unit {
                handleResponse(response)
            }

            private fun handleResponse(response: retrofit.client.Response?) {
                refresh()
            }

        })

        markSeenService.update()
    }

    override fun setupActionBar() {
        val screenName = getString(R.string.notifications)
        applyActionBarSettings(TitleFormatter.ActionBarSettingsFactory.create(TitleFormatter.ActionBarStyler.formatTitle(screenName)))
    }

    override fun refresh() {
        service.update()
    }

    /**
     * Hides the list, shows the info panel with the given text and hides the adapter footer.
     */
    fun showErrorOrEmtpy(text: String?) {
        recyclerView?.visibility = View.INVISIBLE

        (findViewCached(ViewIds.info_container) as RelativeLayout?)?.visibility = View.VISIBLE
        val infoText = findViewCached(ViewIds.info_text) as TextView?
        infoText?.setText(text)
        adapter?.setFooterVisible(false)
        Logger2.log("GAGA No netowrkd?")
    }

    fun showContent(activities: List<NotificationActivity>?) {
        recyclerView?.visibility = View.VISIBLE
        (findViewCached(ViewIds.info_container) as RelativeLayout?)?.visibility = View.INVISIBLE
        val text = findViewCached(ViewIds.info_text) as TextView?
        text?.text = ""
        // When the adapter has a footer, the results are appended to the existing items. Otherwise
        // they replace the whole list.
        if (adapter!!.hasFooter()) {
            adapter?.setFooterVisible(false)
            adapter!!.appendItems(activities)
        } else {
            adapter!!.setItems(activities)
        }
    }

    override fun shouldAutoPage(): Boolean {
        return false
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Caches view lookups by id so repeated calls skip findViewById. A lookup that returns null is
     * stored as null, so it is retried on the next call. Found views stay cached for the
     * activity's lifetime.
     */
    fun findViewCached(id: Int): View? {
        if(viewCache==null){
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache!!.get(id)
        if(view==null){
            view = findViewById(id)
            viewCache!![id] = view
            return view
        }
        return view
    }
}
