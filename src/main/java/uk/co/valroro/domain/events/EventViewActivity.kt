/*
 * Shows the details of one event. onCreate reads a direction and either a parcelled event or an
 * event id from the intent extras, passes them to the view model, and observes its event LiveData.
 * Each emitted event is rendered by loadEvent. The views must be inflated and bound before the
 * observer fires. The direction decides whether the action buttons appear and how the day-of-week
 * is coloured. A button click goes through a subscription check, then the deep link handler, then
 * an email chooser or the URL opener.
 */
package uk.co.valroro.domain.events

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import javax.inject.Inject
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.deeplink.pn.HttpPn
import uk.co.valroro.deeplink.pn.PnManager
import uk.co.valroro.disciple.core.repository.events.EventsRepository
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.disciple.core.repository.events.model.entity.EventButton
import uk.co.valroro.domain.kernel.injection.FunctionViewModelFactory
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.image.GlideImageDisplayer2
import uk.co.valroro.image.ImageStyle
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.EventDirection
import uk.co.valroro.ui.common.NavigationType
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.windowcleanerap.R

class EventViewActivity : BaseActionBarActivity() {

    /**
     * Compared in onButtonClick with the scheme of the button's parsed URL to choose the email
     * chooser path.
     */
    private val SCHEME_EMAIL = "mailto"

    /**
     * Stays 0 unless the extras carry an id and no parcelled event.
     */
    private var eventId: Long = 0
    /**
     * Kept as FUTURE when the direction extra does not name an enum constant.
     */
    private var eventDirection: EventDirection = EventDirection.FUTURE

    lateinit var gigeventDayOfWeek: TextView
    lateinit var gigeventDayOfMonth: TextView
    lateinit var gigeventMonth: TextView
    lateinit var gigeventName: TextView
    lateinit var gigeventVenue: TextView
    lateinit var gigeventLocation: TextView
    lateinit var gigeventTime: TextView
    lateinit var gigeventYear: TextView
    lateinit var eventDescription: TextView
    lateinit var eventImage: ImageView
    lateinit var buttonLayout: ViewGroup
    lateinit var calendarFrame: View

    /**
     * Lazy so the lookups run on first use in loadEvent, after the detail layout is inflated. The
     * three slots are addressed by position in setupButtons and in the click wiring.
     */
    private val eventButtons: List<TextView> by lazy {
        listOf(
                findViewById<TextView>(R.id.event_button_1),
                findViewById<TextView>(R.id.event_button_2),
                findViewById<TextView>(R.id.event_button_3)
        )
    }

    /**
     * The factory lambda reads eventsRepository, so this must first be touched after inject(this).
     * ViewModelProviders reuses an existing instance, so the lambda runs only when none exists
     * yet.
     */
    val viewModel: EventViewActivityVM by lazy {
        ViewModelProviders.of(this, FunctionViewModelFactory({  ->
            EventViewActivityVM(eventsRepository)
        })).get(EventViewActivityVM::class.java)
    }

    @Inject lateinit var pnManager: PnManager
    @Inject lateinit var eventsRepository: EventsRepository

    companion object {
        val EVENT_ID = "eventId"
        val EVENT = "event"
        val EVENT_DIRECTION = "eventDirection"

        /**
         * direction should be an EventDirection constant name, because onCreate parses it with
         * valueOf.
         */
        fun getBundle(eventId: Long, direction: String): Bundle {
            val bundle = Bundle()
            bundle.putLong(EVENT_ID, eventId)
            bundle.putString(EVENT_DIRECTION, direction)
            return bundle
        }

        /**
         * onCreate prefers this EVENT extra over EVENT_ID when both are present.
         */
        fun getBundle(event: Event2, direction: String): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(EVENT, event)
            bundle.putString(EVENT_DIRECTION, direction)
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills pnManager and eventsRepository, which the view model and click handling use.
        DiscipleApplication.component.inject(this)

        setContentView(R.layout.activity_main)

        // Add a layout inside the main layout
        val container = findViewById<ViewGroup>(android.support.design.R.id.container)
        val inflater = LayoutInflater.from(this)
        // attachToRoot is true, so the detail views land inside container and the findViewById
        // calls below can reach them.
        inflater.inflate(R.layout.fragment_event_detail, container, true)

        Logger2.trace()

        gigeventDayOfWeek = findViewById<TextView>(R.id.gigevent_dayofweek);
        gigeventDayOfMonth = findViewById<TextView>(R.id.gigevent_dayofmonth);
        gigeventMonth = findViewById<TextView>(R.id.gigevent_month);
        gigeventName = findViewById<TextView>(R.id.gigevent_name);
        gigeventVenue = findViewById<TextView>(R.id.gigevent_venue);
        gigeventLocation = findViewById<TextView>(R.id.gigevent_location);
        gigeventTime = findViewById<TextView>(R.id.gigevent_time);
        gigeventYear = findViewById<TextView>(R.id.gigevent_year);
        eventDescription = findViewById<TextView>(R.id.event_description);
        eventImage = findViewById<ImageView>(R.id.event_image);
        buttonLayout = findViewById<ViewGroup>(R.id.event_button_layout)
        calendarFrame = findViewById<View>(R.id.calendar_frame)

        //TODO add behaviour for savedInstance

        if (!intent.hasExtra(EVENT_DIRECTION)) {
            // finish() does not leave onCreate, so the checks below still run.
            finish()
        } else {
            try {
                // "PAST" gives PAST. An unknown name such as "past" throws
                // IllegalArgumentException, which is logged, and eventDirection stays FUTURE.
                eventDirection = EventDirection.valueOf(intent.extras.getString(EVENT_DIRECTION))
            } catch (e: IllegalArgumentException) {
                Logger2.d(e)
            }
        }
        if (!intent.hasExtra(EVENT) && !intent.hasExtra(EVENT_ID)) {
            finish()
        } else {
            val settings = TitleFormatter.ActionBarSettingsFactory.create(false)
            settings.setNavigationType(NavigationType.BACK)
            applyActionBarSettings(settings)

            // gets parcelable or id from bundle, loads appropriate data into viewModel
            when {
                intent.extras.containsKey(EVENT) -> {
                    viewModel.initialize(intent.extras.getParcelable<Event2>(EVENT))
                }
                else -> {
                    // Falls back to 0 if the value is missing or not a long.
                    eventId = intent.extras.getLong(EVENT_ID, 0)
                    viewModel.initialize(eventId)
                }
            }

            // Null emissions are skipped. Each later emission re-runs loadEvent, which rebinds all
            // text and listeners.
            viewModel.getEvent().observe(this, Observer { event ->
                event?.let{ loadEvent(event) }
            })
        }
    }

    private fun loadEvent(event: Event2) {

        // A null or blank name falls back to the venue. For example, a name of "  " trims to "",
        // so the venue is shown.
        gigeventName.text = if (event.name?.trim().isNullOrEmpty())
                event.venue
        else
            event.name

        gigeventVenue.text = event.venue
        gigeventLocation.text = event.location

        gigeventDayOfWeek.text = event.dayOfWeek
        gigeventDayOfMonth.text = event.dayOfMonth
        gigeventMonth.text = event.month
        gigeventTime.text = event.time

        eventDescription.text = event.description
        
        gigeventYear.text = event.year

        GlideImageDisplayer2.displayImageFullWidth(event.imageVersions, eventImage, ImageStyle.PLAIN)

        // Only PAST hides the buttons. FUTURE and any other direction show and wire them.
        if (eventDirection == EventDirection.PAST) {
            buttonLayout.visibility = View.GONE
        } else {
            buttonLayout.visibility = View.VISIBLE
            setupButtons(event)
            // The listeners index event.buttons directly. setupButtons leaves every slot past
            // buttons.size invisible.
            eventButtons[0].setOnClickListener { _ -> onButtonClick(event.buttons[0]) }
            eventButtons[1].setOnClickListener { _ -> onButtonClick(event.buttons[1]) }
            eventButtons[2].setOnClickListener { _ -> onButtonClick(event.buttons[2]) }
        }

        // Only FUTURE gets the red background. Every other direction gets grey.
        if (eventDirection == EventDirection.FUTURE) {
            gigeventDayOfWeek.setBackgroundResource(R.color.fixed_color_red_strong)
        } else {
            gigeventDayOfWeek.setBackgroundResource(R.color.fixed_color_grey_7B)
        }
    }

    /**
     * Fills the first min(3, buttons.size) slots. For example, with 2 buttons, slots 0 and 1 get
     * their text and slot 2 becomes INVISIBLE, which keeps its layout space, unlike GONE. Any
     * buttons beyond the third are not shown.
     */
    private fun setupButtons(event: Event2) {
        for (x in eventButtons.indices) {
            if (x < event.buttons.size) {
                eventButtons[x].visibility = View.VISIBLE
                eventButtons[x].text = event.buttons[x].text
            } else {
                eventButtons[x].visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The steps run in order, and each one can end the handling: a premium gate, then the deep
     * link handler, then email or plain URL opening.
     */
    private fun onButtonClick(button: EventButton) {
        val isSubscribed = subscriptionState.isSubscribed()
        val isPremium = button.isPremium
        val isExternal = button.isExternal
        val url = button.url

        // we parse url to check its scheme
        val uri = Uri.parse(url)

        val scheme = uri.scheme

        // cases without url opening
        if (!isSubscribed && isPremium) {
            showSubscriptionPrompt()
            return
        }

        // try to open in pn
        val pn: BasePn = pnManager.parse(url, !isExternal)
        // The deep link handler is tried only for external buttons or for parse results that are
        // not HttpPn. If it reports the link handled, nothing else runs. Otherwise control falls
        // through.
        if ((isExternal || pn !is HttpPn) && helper.handleDeepLink(this, url, !isExternal)) {
            return
        }

        // in external cases try to open in external browser
        if (SCHEME_EMAIL == scheme) {
            startActivity(
                    Intent.createChooser(
                            Intent(
                                    Intent.ACTION_SENDTO,
                                    uri),
                            "Send Email"))
        } else {
            ProfileNavigator(this).openUrl(url)
        }
    }
}
