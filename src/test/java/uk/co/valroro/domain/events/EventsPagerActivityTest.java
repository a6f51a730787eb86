package uk.co.valroro.domain.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import uk.co.valroro.disciple.core.kernel.events.EndlessList;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.windowcleanerap.R;

/**
 * The events screens, signed in against the backend stand-in, which holds one upcoming show with a
 * tickets and a mail button; the events screen turns the location service on.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsPagerActivityTest extends StandInTest {

    @Before
    public void signIn() throws IOException, InterruptedException {
        // The session is not kept, because these tests make no HTTP calls of their own.
        StandInSession.artist(backend).signIn();
    }

    @Test
    public void theUpcomingPageListsTheComingShow() throws InterruptedException {
        EventsPagerActivity activity = StandInSession.open(EventsPagerActivity.class, null);
        // EndlessList.Ready marks the upcoming list as loaded.
        StandInSession.await(() -> activity.getVM().getUpcoming().getValue() instanceof EndlessList.Ready);
        assertEquals("Summer show", activity.getVM().getUpcoming().getValue().getList().get(0).getName());
        // Checks the rendered row as well as the view model, so the adapter must have bound the
        // show.
        assertEquals("Summer show", ((TextView) activity.findViewById(R.id.gigevent_name)).getText().toString());
    }

    @Test
    public void anEventOpenedByIdShowsItsDetailsAndItsMailButtonOffersTheMailApps() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventViewActivity.class)
                .putExtras(EventViewActivity.Companion.getBundle(60L, "FUTURE"));
        // Id 60 is the show the later checks expect ("Summer show" at "The Hall").
        EventViewActivity activity = Robolectric.buildActivity(EventViewActivity.class, intent).setup().get();
        TextView venue = activity.findViewById(R.id.gigevent_venue);
        // The details load after setup, so the test waits for the venue text to be filled.
        StandInSession.await(() -> venue.getText().length() > 0);
        assertEquals("Summer show", ((TextView) activity.findViewById(R.id.gigevent_name)).getText().toString());
        assertEquals("The Hall", venue.getText().toString());

        TextView mail = activity.findViewById(R.id.event_button_2);
        assertEquals("Ask the venue", mail.getText().toString());
        mail.performClick();
        // The mail button starts a chooser, and the SENDTO intent with the venue's mailto address
        // is wrapped inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto:hall@example.com", send.getDataString());
    }

    @Test
    public void theLocationServiceHearsTheUsersGrant() throws InterruptedException {
        EventsPagerActivity activity = StandInSession.open(EventsPagerActivity.class, null);
        // Play services connects without a last location: the service asks for the permission.
        activity.locationService.onConnected(null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Answers with the request code and permissions the service asked for, so the activity can
        // pass the result on to the location service.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        BooleanSupplier heard = () -> {
            // Logger2 is flushed before each check so that its lines are in ShadowLog when they
            // are searched.
            Logger2.flush();
            return ShadowLog.getLogsForTag("DiscipleLocationService").stream().anyMatch(line -> line.msg.contains("Got permission to use location"));
        };
        StandInSession.await(heard);

        // await ends at PATIENCE without failing, so the condition is asserted again.
        assertTrue(heard.getAsBoolean());
    }
}
