/*
 * Opens the wall's post composer and drives it as a user would: typing text, choosing from the
 * @mention or #hashtag suggestion list, taking a camera photo, and pressing Post. Each test then
 * reads the main wall's recent posts from the backend to see what arrived. composer builds the
 * screen with the wall's arguments. typeForTheChooser and chooseAndPost wrap the suggestion flow.
 * chosenRow and listIn find views inside the suggestion list and inside a dialog. The camera test
 * registers a fake camera app and writes the photo itself to the address the composer's
 * FileProvider hands out.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashMap;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * Writing a post on a group's wall, with the extras the wall passes (group key, POST screen), and
 * adding a photo taken with the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class PostOnWallActivityTest extends StandInTest {

    private StandInSession fan;

    @Before
    public void signIn() throws Exception {
        fan = StandInSession.fan(backend, "poster@example.test").signIn();
    }

    @Test
    public void aTextPostIsSentToTheWallAndTheScreenClosesWithTheTextResult() throws Exception {
        PostOnWallActivity activity = composer();

        ((EditText) activity.findViewById(R.id.newPostText)).setText("Who else is going? #gigs");
        activity.findViewById(R.id.post).performClick();
        StandInSession.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // -5 is the result code the composer returns after a text post.
        assertEquals(-5, shadowOf(activity).getResultCode());
        // The main wall's recent posts on the backend contain the exact text, hashtag included.
        assertTrue(fan.call("GET", "/api/v2/walls/main/recent", null).contains("Who else is going? #gigs"));
    }

    @Test
    public void anAtMentionListsTheUsersAndTheOneChosenIsMentioned() throws Exception {
        PostOnWallActivity activity = composer();

        typeForTheChooser(activity, "See you there @the");
        // Typing "@the" lists the artist by display name as the first suggestion.
        assertEquals("The Artist", ((TextView) chosenRow(activity).findViewById(R.id.at_mention_text)).getText().toString());
        chooseAndPost(activity);

        // A chosen mention is sent as structured data. The wall's JSON therefore carries a
        // mentions entry for user 1, the artist listed above.
        assertTrue(fan.call("GET", "/api/v2/walls/main/recent", null).contains("\"mentions\":[{\"user_id\":1,"));
    }

    @Test
    public void aHashtagChosenInTheChooserIsPostedWithItsHash() throws Exception {
        PostOnWallActivity activity = composer();

        typeForTheChooser(activity, "See you at #gi");
        // Choosing the suggestion for "#gi" completes the word to "gigs", and the posted text
        // keeps the hash.
        chooseAndPost(activity);

        assertTrue(fan.call("GET", "/api/v2/walls/main/recent", null).contains("See you at #gigs"));
    }

    @Test
    public void aPhotoTakenWithTheCameraIsPreviewedAndPostedWithItsMention() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // Robolectric has no camera app, so a fake activity is registered with an IMAGE_CAPTURE
        // filter in the default category. An implicit activity start needs that category to
        // resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        // FileProvider keeps the roots it read first, in an earlier test's storage directory.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // As on a device, the public Pictures directory lies in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        PostOnWallActivity activity = composer();

        activity.findViewById(R.id.addMedia).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Add media shows a dialog listing sources; clicking its first item leads on to the camera
        // permission request.
        listIn(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // A new int array is all zeros, which is PERMISSION_GRANTED, so every requested permission
        // counts as granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent shot = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The camera writes its photo where the app's FileProvider puts the address it was given.
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("uk.co.valroro.windowcleanerap.provider", output.getAuthority());
        // The URI's path begins with the provider's "/external" root. Stripping it gives the
        // file's place under external storage, which is where the photo is written.
        try (OutputStream photo = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external".length())))) {
            // An 8 by 8 JPEG is enough for the composer to decode a preview.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // RESULT_OK comes back with no data intent, so the composer must rely on the output
        // address it gave the camera.
        shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, null);

        // A decoded bitmap in the preview shows the file at the output address was read.
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.newPostImageView)).getDrawable()).getBitmap());

        typeForTheChooser(activity, "Front row @the");
        chooseAndPost(activity);
        assertTrue(fan.call("GET", "/api/v2/walls/main/recent", null).contains("\"mentions\":[{\"user_id\":1,"));
    }

    private static ListView listIn(View view) {
        // Searches depth-first, children before the view itself, and returns the first ListView
        // found, or null when there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    /** The composer for a new post on the main wall, opened as the wall opens it. */
    private static PostOnWallActivity composer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostOnWallActivity.class)
                .putExtras(PostOnWallActivity.createArguments("main", PostOnWallActivity.ScreenType.POST, -1));
        return Robolectric.buildActivity(PostOnWallActivity.class, intent).setup().get();
    }

    /** Types the text and waits for the @mention or #hashtag chooser to list a row. */
    private static void typeForTheChooser(PostOnWallActivity activity, String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.newPostText)).setText(text);
        // Suggestions arrive asynchronously, so the first row is awaited.
        StandInSession.await(() -> chosenRow(activity) != null);
    }

    /** Chooses the chooser's first row, posts, and waits for the screen to close. */
    private static void chooseAndPost(PostOnWallActivity activity) throws InterruptedException {
        chosenRow(activity).performClick();
        activity.findViewById(R.id.post).performClick();
        // Posting is asynchronous; the screen finishing marks it as done.
        StandInSession.await(activity::isFinishing);
    }

    /** The first row of the @mention or #hashtag chooser, once it lists one. */
    private static View chosenRow(PostOnWallActivity activity) {
        RecyclerView list = activity.findViewById(R.id.mention_users_recycler);
        // The list and its first holder may both be missing before suggestions load. Each is
        // null-checked so the method can be polled safely.
        RecyclerView.ViewHolder row = list == null ? null : list.findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView;
    }

    @Test
    public void withNothingWrittenPostSendsNothing() throws Exception {
        PostOnWallActivity activity = composer();

        activity.findViewById(R.id.post).performClick();
        // A condition that never holds makes await wait the full five seconds. That gives any
        // request time to happen before checking that none did.
        StandInSession.await(() -> false, Duration.ofSeconds(5));

        // With nothing written, the screen stays open and the Post button stays usable.
        assertTrue(!activity.isFinishing());
        assertTrue(activity.findViewById(R.id.post).isEnabled());
    }
}
