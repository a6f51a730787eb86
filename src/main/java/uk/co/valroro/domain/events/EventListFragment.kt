/*
 * Shows one direction of events, past or upcoming, in a recycler list fed by a view model owned by
 * the host activity. newInstance stores the direction as an enum ordinal in the arguments, and
 * onCreate reads it back. The direction then picks both the adapter mode and which LiveData stream
 * to observe. Each emitted list passes through updateAdapter. Item taps open a profile, and button
 * taps lead to a subscription dialog, a deep link, an email chooser or a URL.
 */
package uk.co.valroro.domain.events

import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.api.service.EventsService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.pn.HttpPn
import uk.co.valroro.deeplink.pn.PnManager
import uk.co.valroro.dialog.NoSubscriptionDialog
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.repository.events.model.type.EventDirection2
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.disciple.core.repository.events.model.entity.EventButton
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.fragment.BaseRecyclerFragment2
import uk.co.valroro.helpers.DeepLinkHandler
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.EventDirection
import uk.co.valroro.windowcleanerap.R

/**
 * Use the [EventListFragment.newInstance] factory method to create an instance of this fragment.
 */
class EventListFragment : BaseRecyclerFragment2() {

    @Inject
    lateinit var eventsService: EventsService
    @Inject
    lateinit var navHelper: DeepLinkHandler
    lateinit var eventDirection: EventDirection
    lateinit var adapter: EventListAdapter

    @Inject
    lateinit var pnManager: PnManager

    private val SCHEME_EMAIL = "mailto"

    /**
     * Resolved on first use, so the fragment must be attached to an activity that implements
     * VMProvider and returns an EventsPagerActivityVM; otherwise a RuntimeException is thrown.
     */
    private val parentViewModel: EventsPagerActivityVM by lazy {
        val vmProvider = activity as? VMProvider<*> ?: throw RuntimeException("Parent activity does not implements VMProvider interface")
        vmProvider.vm as? EventsPagerActivityVM ?: throw RuntimeException("Parent activity VMProvider return invalid vm model type")
    }

    override fun refresh() {
        super.refresh()
        // Asks the shared view model to reload this direction only; new data arrives later through
        // the observed LiveData.
        parentViewModel.refresh(eventDirection)
    }

    private fun updateAdapter(endlessList: EndlessList<Event2>) {
        setLoading(false)

        val errorList = endlessList
        // An Error still carries the items loaded so far, so they are shown as Ready and the list
        // keeps its content while the parent reports no connection.
        if (errorList is EndlessList.Error) {
            parentViewModel.publishNoInternet()
            adapter.update(EndlessList.Ready(errorList.list))
        } else
            adapter.update(endlessList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiscipleApplication.getAppComponent().inject(this)

        // Reverses the ordinal stored by newInstance; missing arguments make !! throw.
        eventDirection = EventDirection.values()[arguments!!.getInt(EVENT_DIRECTION)]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        // PAST maps to the repository's PAST, and any other direction maps to FUTURE.
        adapter = EventListAdapter(if (eventDirection == EventDirection.PAST) EventDirection2.PAST else EventDirection2.FUTURE)
        { event, id ->
            eventSelected(event, id)
        }

        recyclerView.adapter = adapter

        // Observers are bound to viewLifecycleOwner, so each recreated view subscribes again for
        // its own lifetime; null emissions are skipped.
        if (eventDirection == EventDirection.PAST) {
            parentViewModel.history.observe(viewLifecycleOwner, Observer { list ->
                if (list != null) {
                    updateAdapter(list)
                }
            })
        } else {
            parentViewModel.upcoming.observe(viewLifecycleOwner, Observer { list ->
                if (list != null) {
                    updateAdapter(list)
                }
            })
        }


        return v
    }

    private fun eventSelected(event: Event2, id: Int) {
        // Button ids index the event's button list by position, so the event needs at least as
        // many buttons as the tapped slot; unknown ids do nothing.
        when (id) {
            // left, middle and right action buttons
            EventListViewHolder.BUTTON_1 -> onButtonClick(event.buttons[0])
            EventListViewHolder.BUTTON_2 -> onButtonClick(event.buttons[1])
            EventListViewHolder.BUTTON_3 -> onButtonClick(event.buttons[2])
            EventListViewHolder.ITEM -> {
                ProfileNavigator(activity!!).openProfile(event, this.eventDirection)
            }
            else -> {
            }//ignore unexpected actionId by default
        }
    }

    private fun onButtonClick(button: EventButton) {
        val userLoggedIn = (activity as BaseActionBarActivity).userSession.currentUser != null
        val isSubscription = button.subscriptionRequired
        val isExternal = button.external
        val label = button.url
        val url = Uri.parse(label)
        val scheme = url.getScheme()

        val activity = activity as BaseActionBarActivity

        // Only a logged-out user tapping a subscription button is stopped; a logged-in user
        // continues even when subscriptionRequired is true.
        if (userLoggedIn == false && isSubscription == true) {
            val transition = activity.subscriptionInjector()
            NoSubscriptionDialog.show(activity, transition)
        } else {
            var intent: Intent? = null

            // For internal buttons, an HttpPn result skips deep-link handling so the URL is opened
            // below; otherwise a handled deep link ends the method.
            val pn = pnManager.fromUrl(label,
                    !isExternal)
            if (!isExternal && pn is HttpPn) {

            } else if (navHelper.handleDeepLink(getActivity(), label, !isExternal)) {
                return
            }

            // mailto links go to an ACTION_SENDTO chooser; any other scheme, including none, is
            // opened by ProfileNavigator.
            if (scheme == SCHEME_EMAIL) {
                intent = Intent(Intent.ACTION_SENDTO, url)
                intent = Intent.createChooser(intent, "Send Email")
                activity.startActivity(intent)
            } else {
                ProfileNavigator(activity).openUrl(label)
            }


        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val parent = activity
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_events
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Bundle key shared by newInstance and onCreate for the direction ordinal.
         */
        val EVENT_DIRECTION = "EVENT_DIRECTION"
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.

         * @param eventDirection Direction of the events to list.
         * *
         * @return A new instance of fragment EventListFragment.
         */
        fun newInstance(eventDirection: EventDirection): EventListFragment {
            Logger2.log(eventDirection)
            val fragment = EventListFragment()
            val args = Bundle()
            // The stored ordinal follows the declaration order of EventDirection, so reordering
            // its values changes which direction a stored number means.
            args.putInt(EVENT_DIRECTION, eventDirection.ordinal)
            fragment.arguments = args
            return fragment
        }
    }
}
