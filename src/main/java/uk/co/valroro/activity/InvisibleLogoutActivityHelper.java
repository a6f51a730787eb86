package uk.co.valroro.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import uk.co.valroro.application.AppDataClearer;
import uk.co.valroro.application.DiscipleApplication;

/**
 * Screen with no content of its own, started when the session can no longer be refreshed. It
 * clears the local data, logs out on the server and lets AppDataClearer navigate to the start.
 */
public class InvisibleLogoutActivityHelper extends FragmentActivity {

    AppDataClearer appDataClearer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscipleApplication.getComponent().inject(this);
        appDataClearer.clearAppDataAndLogout(this);
    }
}
