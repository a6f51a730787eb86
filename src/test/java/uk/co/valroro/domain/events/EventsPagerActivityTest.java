package uk.co.valroro.domain.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import uk.co.valroro.disciple.core.kernel.events.EndlessList;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * The events screens, signed in against the backend stand-in, which holds one upcoming show with a
 * tickets and a mail button.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsPagerActivityTest extends StandInTest {

    @Before
    public void signIn() throws IOException, InterruptedException {
        StandInSession.artist(backend).signIn();
    }

    @Test
    public void theUpcomingPageListsTheComingShow() throws InterruptedException {
        EventsPagerActivity activity = StandInSession.open(EventsPagerActivity.class, null);
        StandInSession.await(() -> activity.getVM().getUpcoming().getValue() instanceof EndlessList.Ready);
        assertEquals("Summer show", activity.getVM().getUpcoming().getValue().getList().get(0).getName());
        assertEquals("Summer show", ((TextView) activity.findViewById(R.id.gigevent_name)).getText().toString());
    }

    @Test
    public void anEventOpenedByIdShowsItsDetailsAndItsMailButtonOffersTheMailApps() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventViewActivity.class)
                .putExtras(EventViewActivity.Companion.getBundle(60L, "FUTURE"));
        EventViewActivity activity = Robolectric.buildActivity(EventViewActivity.class, intent).setup().get();
        TextView venue = activity.findViewById(R.id.gigevent_venue);
        StandInSession.await(() -> venue.getText().length() > 0);
        assertEquals("Summer show", ((TextView) activity.findViewById(R.id.gigevent_name)).getText().toString());
        assertEquals("The Hall", venue.getText().toString());

        TextView mail = activity.findViewById(R.id.event_button_2);
        assertEquals("Ask the venue", mail.getText().toString());
        mail.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto:hall@example.com", send.getDataString());
    }
}
