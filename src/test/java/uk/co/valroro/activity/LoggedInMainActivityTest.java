/*
 * Covers what LoggedInMainActivity does on a fresh start and on a recreation, with a fan signed in
 * before each test. With no saved state it starts WallActivity for group key "main" and finishes.
 * With a saved Bundle it stays and shows the artist preview. The menu test follows the first case
 * into WallActivity, opens the side drawer through the toolbar's button and taps the Music entry.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.domain.music.MusicPagerActivity;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.windowcleanerap.R;

/**
 * The signed-in user's main screen: a fresh start goes on to the configuration's landing section,
 * which offers the side menu; a recreated screen shows the magazine previews of the artist's wall.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggedInMainActivityTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        // A fan session is signed in, so each test starts in the signed-in state.
        StandInSession.fan(backend, "reader@example.test").signIn();
    }

    @Test
    public void aFreshStartOpensTheLandingWall() {
        LoggedInMainActivity activity = Robolectric.buildActivity(LoggedInMainActivity.class).setup().get();

        // The hand-off is read as the next started intent; the main screen must also be finishing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("main", next.getStringExtra(ProfileNavigator.EXTRA_GROUP_KEY));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLandingWallOpensTheMenuWhoseEntriesOpenTheirScreens() {
        // The menu has been opened before, so it does not open by itself.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("navigation_drawer_learned", true).commit();
        LoggedInMainActivity main = Robolectric.buildActivity(LoggedInMainActivity.class).setup().get();
        // The wall is built from the intent the main screen started, so it gets the same extras as
        // a real hand-off.
        WallActivity wall = Robolectric.buildActivity(WallActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        ViewGroup toolbar = wall.findViewById(R.id.toolbar);
        // Each ImageButton child of the toolbar is clicked to reach the drawer toggle.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // Robolectric draws no frames: the drawer's slide is run to its end by hand.
        DrawerLayout drawer = wall.findViewById(R.id.drawer_layout);
        // Idling for a second lets the drawer's posted slide steps run; computeScroll then moves
        // it on, and the last idle runs whatever that posts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ListView menu = wall.findViewById(R.id.nav_listview);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView title = menu.getChildAt(i).findViewById(uk.co.valroro.disciple.R.id.nav_element_title);
            // Menu rows are matched by title text, and only the row titled Music is clicked.
            if (title != null && "Music".contentEquals(title.getText())) menu.getChildAt(i).performClick();
        }
        // The Music entry is expected to start MusicPagerActivity from the wall.
        assertEquals(MusicPagerActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theArtistsWallIsPreviewed() throws Exception {
        // Setup with a Bundle gives the activity saved state, so it is the recreated screen that
        // stays rather than the fresh start that hands off.
        LoggedInMainActivity activity = Robolectric.buildActivity(LoggedInMainActivity.class).setup(new Bundle()).get();
        View artist = activity.findViewById(R.id.magazine_artist);
        // The artist preview becomes visible only after its data loads, so the test waits for it.
        StandInSession.await(() -> artist.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, artist.getVisibility());
    }
}
