/*
 * Pager screen listing events, with one EventListFragment per EventDirection tab. Its view model
 * is built lazily by a factory that reads the injected EventsRepository, so injection in onCreate
 * must come before any access to eventsViewModel. The view model is attached on resume and
 * detached on pause. Once creation finishes, the location service is enabled and connected.
 */
package uk.co.valroro.domain.events

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import java.io.IOException
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.events.EventsRepository
import uk.co.valroro.domain.kernel.injection.ComponentInjector
import uk.co.valroro.domain.kernel.injection.FunctionViewModelFactory
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.model.EventDirection
import uk.co.valroro.ui.common.BasePagerActivity
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.windowcleanerap.R

class EventsPagerActivity : BasePagerActivity(), VMProvider<EventsPagerActivityVM> {
    @Inject lateinit var eventsRepository: EventsRepository
    /**
     * Because this is lazy, the factory reads eventsRepository only on first access; accessing it
     * before injection would throw, since the property is lateinit.
     */
    private val viewModelDelegate = lazy { ViewModelProviders.of(this, FunctionViewModelFactory({ EventsPagerActivityVM(eventsRepository) })).get(EventsPagerActivityVM::class.java) }

    private val eventsViewModel: EventsPagerActivityVM by viewModelDelegate

    override fun getVM() = eventsViewModel

    override fun getLayoutId() = R.layout.fragment_pager

    override fun getTabsArrayResourceId() = R.array.event_tabs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyActionBarSettings(TitleFormatter.ActionBarSettingsFactory.create(false))
        // Must run before the first use of eventsViewModel on the next line.
        ComponentInjector.component(this).inject(this)
        // Each noInternet emission is reported as a fresh IOException through exceptionEvents.
        eventsViewModel.noInternet.observe(this, Observer {
            exceptionEvents.handle(IOException())
        })
    }

    override fun onResume() {
        super.onResume()
        // Paired with detach in onPause, so the view model is attached only while the screen is in
        // the foreground.
        eventsViewModel.attach()
    }

    override fun onPause() {
        super.onPause()
        eventsViewModel.detach()
    }

    override fun createFragment(position: Int): Fragment {
        // The page position indexes EventDirection.values(), so position 0 maps to the first
        // declared direction, and any position past the last constant throws
        // ArrayIndexOutOfBoundsException.
        return EventListFragment.newInstance(EventDirection.values()[position])
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Enables the service before connecting it with the latest configuration.
        locationService.setServiceEnabled(true)
        locationService.connect(this, configurationService.latestConfiguration)
    }
}
