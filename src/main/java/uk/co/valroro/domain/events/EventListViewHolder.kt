/*
 * Binds an Event2 into a list row's text views and turns taps on the row or its three buttons into
 * onClick calls tagged with a click type. Views are looked up lazily from root on first use.
 * Listeners are attached once and read the mutable event field, so they always report the last
 * bound event. setDirection is separate from bind and only recolours the day-of-week cell.
 */
package uk.co.valroro.domain.events

import android.view.View
import android.widget.TextView
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.disciple.core.repository.events.model.value.EventDirection2
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.windowcleanerap.R

class EventListViewHolder(
    val root: View,
    onClick: (event: Event2, type: Int) -> Unit
)
    : BaseEndlessListViewHolder<Event2>(root,onClick) {

    companion object {
        // Click types passed to onClick
        const val BUTTON_1 = 1
        const val BUTTON_2 = 2
        const val BUTTON_3 = 3
        const val ITEM = 4
    }

    /**
     * Set by bind; while null, every click listener does nothing.
     */
    var event: Event2? = null

    override fun bind(event: Event2) {
        this.event = event
        nameView.text = event.name
        venueView.text = event.venue
        locationView.text = event.location
        dayOfWeekView.text = event.dayOfWeek
        dayOfMonthView.text = event.dayOfMonth
        monthView.text = event.month
        yearView.text = event.year
        timeView.text = event.time

        bindButtons(event)
    }


    private val dayOfWeekView by lazy { root.findViewById<TextView>(R.id.gigevent_dayofweek) }
    private val dayOfMonthView by lazy { root.findViewById<TextView>(R.id.gigevent_dayofmonth) }
    private val monthView by lazy { root.findViewById<TextView>(R.id.gigevent_month) }
    private val yearView by lazy { root.findViewById<TextView>(R.id.gigevent_year) }
    private val nameView by lazy { root.findViewById<TextView>(R.id.gigevent_name) }
    private val venueView by lazy { root.findViewById<TextView>(R.id.gigevent_venue) }
    private val locationView by lazy { root.findViewById<TextView>(R.id.gigevent_location) }
    private val timeView by lazy { root.findViewById<TextView>(R.id.gigevent_time) }
    private val eventButtons: List<TextView> by lazy {
        listOf(
            root.findViewById<TextView>(R.id.event_button_1),
            root.findViewById<TextView>(R.id.event_button_2),
            root.findViewById<TextView>(R.id.event_button_3)
        )
    }

    /**
     * Must stay below the lazy declarations, since Kotlin runs initializers in declaration order
     * and the delegates would not yet exist.
     */
    init {
        root.setOnClickListener { event?.let { onClick(it, ITEM) } }
        eventButtons[0].setOnClickListener { event?.let { onClick(it, BUTTON_1) } }
        eventButtons[1].setOnClickListener { event?.let { onClick(it, BUTTON_2) } }
        eventButtons[2].setOnClickListener { event?.let { onClick(it, BUTTON_3) } }
    }

    private fun bindButtons(event: Event2) {
        // With two event buttons, indices 0 and 1 show their text and index 2 is blanked and
        // INVISIBLE, which keeps its layout space rather than collapsing it. Extra event buttons
        // beyond three are ignored.
        eventButtons.forEachIndexed { index, button ->
            if (index < event.buttons.size) {
                button.text = event.buttons[index].text
                button.visibility = View.VISIBLE
            } else {
                button.text = ""
                button.visibility = View.INVISIBLE
            }

        }
    }

    /**
     * bind does not call this, so a reused holder keeps the previous row's colour unless the
     * caller sets it again for each row.
     */
    fun setDirection(direction: EventDirection2) {
        if (direction == EventDirection2.FUTURE) {
            dayOfWeekView.setBackgroundResource(R.color.fixed_color_red_strong)
        } else {
            dayOfWeekView.setBackgroundResource(R.color.fixed_color_grey_7B)
        }
    }
}
