package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import uk.co.valroro.api.response.OwnedProducts;
import uk.co.valroro.application.ApiModule;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.fragment.ImageViewerFragment;
import uk.co.valroro.model.ArchiveItem;
import uk.co.valroro.model.ArchiveItems;
import uk.co.valroro.windowcleanerap.R;

/**
 * The archive's media gallery, opened as ProfileNavigator.openMediaGallery opens it from a folder.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaViewActivityTest extends StandInTest {

    private StandInSession fan;

    @Before
    public void signIn() throws Exception {
        fan = StandInSession.fan(backend, "gallery@example.test").signIn();
    }

    @Test
    public void theChosenImageIsShownAndTheArticlesLeftOut() throws Exception {
        // The archive's files as the folder screen holds them (the app's own parsing): the studio photo, the rehearsal video and two articles.
        Gson gson = new ApiModule().createGson(RuntimeEnvironment.getApplication());
        // Folder 40's contents are parsed into ArchiveItems with the same Gson setup the app uses,
        // so the gallery sees the same field mapping the folder screen would.
        List<ArchiveItem> items = gson.fromJson(fan.call("GET", "/api/v1/archive/all_content?folder_id=40", null), ArchiveItems.class).getList();
        OwnedProducts owned = gson.fromJson(fan.call("GET", "/api/v1/purser/owned_products", null), OwnedProducts.class);
        // The photo's position is searched by id rather than assumed; with no item of id 42 the
        // loop runs off the end and get throws.
        int photo = 0;
        while (items.get(photo).getId() != 42) photo++;
        assertEquals(4, items.size());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaViewActivity.class)
                .putExtras(MediaViewActivity.createArguments(items, owned, photo));
        MediaViewActivity activity = StandInSession.open(MediaViewActivity.class, intent);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Four items yield two pages, since the articles are left out. The pager starts on page 0,
        // the chosen photo.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        Fragment page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ImageViewerFragment).findFirst().get();
        View loading = page.getView().findViewById(R.id.image_loading_progressbar);
        // The image loads asynchronously; the progress bar turning INVISIBLE marks the end of
        // loading, so the drawable is only checked after it.
        StandInSession.await(() -> loading.getVisibility() == View.INVISIBLE);
        ImageView image = page.getView().findViewById(R.id.image);
        assertNotNull(image.getDrawable());
        assertEquals(640, image.getDrawable().getIntrinsicWidth());
    }
}
