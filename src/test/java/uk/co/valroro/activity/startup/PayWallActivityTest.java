package uk.co.valroro.activity.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.android.vending.billing.InAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * The paywall as the start shows it (ProfileNavigator.startPaywall): the pre-paywall page, then,
 * on Continue, the paywall, which lists the configuration's premium products as Google Play
 * describes them, and which back leaves since the app ships the pre-paywall page. Play is its
 * stand-in, which answers unpaid; the test gives it the store's listing of the subscription (the
 * stand-in knows no product), so that the paywall has something to offer.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWallActivityTest extends StandInTest {

    private StandInSession fan;

    @Before
    public void start() throws Exception {
        fan = StandInSession.fan(backend, "payer@example.test").signIn();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), new PlayWithListing());
    }

    @Test
    public void thePaywallOffersThePremiumSubscriptionButABuyUnlocksNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrePayWallActivity.class).putExtra("STARTUP", true);
        PrePayWallActivity prePayWall = StandInSession.open(PrePayWallActivity.class, intent);
        prePayWall.findViewById(R.id.continueButton).performClick();
        Intent next = shadowOf(prePayWall).getNextStartedActivity();
        assertEquals(PayWallActivity.class.getName(), next.getComponent().getClassName());

        PayWallActivity payWall = StandInSession.open(PayWallActivity.class, next);
        RecyclerView list = payWall.findViewById(R.id.subscriptions_list);
        StandInSession.await(() -> list.getChildCount() > 0);
        // The configuration's premium subscription ("premium": premium_monthly), as Play describes it.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Premium ", ((TextView) row.findViewById(R.id.subscription_type)).getText().toString());
        assertEquals("\u00a34.99", ((TextView) row.findViewById(R.id.subscription_cost)).getText().toString());

        row.performClick();
        StandInSession.await(() -> ShadowToast.getLatestToast() != null);

        // Play refused the purchase: nothing is recorded and the fan is still not a subscriber.
        assertEquals("Error buying product", ShadowToast.getTextOfLatestToast());
        assertFalse(payWall.isFinishing());
        assertEquals(0, StandInSession.GSON.fromJson(fan.call("GET", "/api/v1/purser/owned_products", null), JsonObject.class)
                .getAsJsonArray("owned_products").size());
        assertEquals("none", StandInSession.GSON.fromJson(fan.call("GET", "/api/v1/account", null), JsonObject.class)
                .getAsJsonObject("user").get("subscription_status").getAsString());
    }

    @Test
    public void atTheStartBackLeavesThePaywallForTheShippedPrePaywallPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWallActivity.class).putExtras(PayWallActivity.createStartupBundle(true));
        PayWallActivity payWall = StandInSession.open(PayWallActivity.class, intent);
        payWall.onBackPressed();
        assertTrue(payWall.isFinishing());
    }

    /** Google Play as its stand-in (unpaid: a buy comes back BILLING_UNAVAILABLE), with the store's listing of the subscription. */
    private static final class PlayWithListing extends InAppBillingService {
        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            ArrayList<String> details = new ArrayList<>();
            if ("subs".equals(type) && skus.getStringArrayList("ITEM_ID_LIST").contains("premium_monthly")) {
                details.add("{\"productId\":\"premium_monthly\",\"type\":\"subs\",\"price\":\"\u00a34.99\",\"price_amount_micros\":\"4990000\","
                        + "\"price_currency_code\":\"GBP\",\"title\":\"Premium (The Artist)\",\"description\":\"Everything in the archive.\"}");
            }
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("DETAILS_LIST", details);
            return answer;
        }
    }
}
