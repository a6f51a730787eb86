/*
 * Opens WebViewActivity through its bundle factory and reads the WebView's Robolectric shadow to
 * see which URL was loaded and with which extra HTTP headers. A URL on the backend's own base
 * carries the signed-in user's secret id in the X-Secret-Id header. An outside URL is loaded with
 * no extra headers at all. A third test plays a page's file input through the WebChromeClient and
 * follows the runtime-permission request through to the chooser intent. The @Before sign-in runs
 * for every test, so the outside case is checked while a session is present.
 */
package uk.co.valroro.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * Web pages in the app's web view: the app's own pages get the signed-in user's session, others
 * don't.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends StandInTest {

    /**
     * Signed-in user whose token is compared with the header the web view sends.
     */
    private StandInSession fan;

    @Before
    public void signIn() throws Exception {
        fan = StandInSession.fan(backend, "reader@example.test").signIn();
    }

    /**
     * setup() runs the activity through resume, so the web view has already been asked to load the
     * URL when it is returned. Every call passes the same bundle flags.
     */
    private WebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtras(WebViewActivity.Companion.getBundle(url, true, false, true, false, true, null, true));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return activity.findViewById(R.id.webview);
    }

    @Test
    public void anOwnPageIsLoadedWithTheUsersSession() throws Exception {
        WebView web = open(backend.url() + "/legal/terms");
        // The own-page load can arrive after setup, so the test polls until the shadow has
        // recorded a URL.
        StandInSession.await(() -> shadowOf(web).getLastLoadedUrl() != null);

        assertEquals(backend.url() + "/legal/terms", shadowOf(web).getLastLoadedUrl());
        // The header must equal the session's secret id exactly. A missing header gives null here
        // and fails.
        assertEquals(fan.token.getSecretId(), shadowOf(web).getLastAdditionalHttpHeaders().get("X-Secret-Id"));
    }

    @Test
    public void aPagesFileInputAsksForStorageAndCameraAndOnceAllowedOpensTheChooser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtras(WebViewActivity.Companion.getBundle("https://example.com/upload", true, false, true, false, true, null, true));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        // Calls the chrome client that the activity installed, as a page's file input would. The
        // callback ignores any files, and the params ask for a single open with no accept types
        // and no capture.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> { }, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[0]; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Both permissions must come in one request and in this order. Reordering them in the
        // activity breaks this list comparison.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // Robolectric shows no permission dialog, so the grant is made on the shadow application
        // and the result is delivered to the activity by hand.
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // With both permissions granted, the activity starts a chooser intent, which Robolectric
        // records as the next started activity.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void anOutsidePageGetsNoSession() {
        // An outside page needs no polling here; the load is already recorded after setup.
        WebView web = open("https://example.com/store");

        assertEquals("https://example.com/store", shadowOf(web).getLastLoadedUrl());
        // Null rather than an empty map: no header map was passed with the load at all.
        assertNull(shadowOf(web).getLastAdditionalHttpHeaders());
    }
}
