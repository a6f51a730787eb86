/*
 * A paywall variant that returns a result instead of continuing into the app. Not now is always
 * offered, and a finished purchase shows a success toast and finishes.
 */
package uk.co.valroro.activity.startup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class PurchaseActivity extends PayWallActivity  {
    public static String purchaseCompletedKey = "purchase_completed";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notNow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPurchaseComplete2() {
        subscriptionController.refresh();
        int s = uk.co.valroro.windowcleanerap.R.string.resub_page_payment_successful_message;
        Toast.makeText(this, getString(s), Toast.LENGTH_SHORT).show();
        Bundle extras = new Bundle();
        extras.putBoolean(purchaseCompletedKey, true);
        Intent data = getIntent();
        // The launching intent itself is returned as RESULT_OK, with purchase_completed set to
        // true.
        data.putExtras(extras);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected boolean observeStreamStatus() {
        // Always true, so the force flags never hide not now, and back works whenever the screen
        // is not on the startup path.
        return true;
    }
}
