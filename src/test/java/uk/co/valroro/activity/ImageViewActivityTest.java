/*
 * Opens ImageViewActivity with newArgumentsForUrl for a PNG the backend serves. Once the progress
 * bar is hidden, it checks that the still image view holds the decoded image and the GIF view is
 * not used.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * The full-screen image viewer, opened as ProfileNavigator.openImage opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        // A signed-in fan is set up before each test.
        StandInSession.fan(backend, "viewer@example.test").signIn();
    }

    @Test
    public void theImageAtTheUrlIsShownZoomable() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .putExtras(ImageViewActivity.newArgumentsForUrl(backend.url() + "/backend-stub/seed/studio.png"));
        ImageViewActivity activity = StandInSession.open(ImageViewActivity.class, intent);
        ImageView image = activity.findViewById(R.id.image);
        View loading = activity.findViewById(R.id.image_loading_progressbar);
        // The progress bar turning INVISIBLE marks the end of loading, so the test waits on it
        // rather than on the drawable.
        StandInSession.await(() -> loading.getVisibility() == View.INVISIBLE);

        assertEquals(View.INVISIBLE, loading.getVisibility());
        // A PNG goes to the still image view, so the separate GIF view is expected to stay GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.gif_image).getVisibility());
        assertNotNull(image.getDrawable());
        // A width of 640, the served image's intrinsic width, shows the drawable was decoded from
        // that file.
        assertEquals(640, image.getDrawable().getIntrinsicWidth());
    }
}
