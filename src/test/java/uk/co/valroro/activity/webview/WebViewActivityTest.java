package uk.co.valroro.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * Web pages in the app's web view: the app's own pages get the signed-in user's session, others
 * don't.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends StandInTest {

    private StandInSession fan;

    @Before
    public void signIn() throws Exception {
        fan = StandInSession.fan(backend, "reader@example.test").signIn();
    }

    private WebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtras(WebViewActivity.Companion.getBundle(url, true, false, true, false, true, null, true));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return activity.findViewById(R.id.webview);
    }

    @Test
    public void anOwnPageIsLoadedWithTheUsersSession() throws Exception {
        WebView web = open(backend.url() + "/legal/terms");
        StandInSession.await(() -> shadowOf(web).getLastLoadedUrl() != null);

        assertEquals(backend.url() + "/legal/terms", shadowOf(web).getLastLoadedUrl());
        assertEquals(fan.token.getSecretId(), shadowOf(web).getLastAdditionalHttpHeaders().get("X-Secret-Id"));
    }

    @Test
    public void anOutsidePageGetsNoSession() {
        WebView web = open("https://example.com/store");

        assertEquals("https://example.com/store", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getLastAdditionalHttpHeaders());
    }
}
