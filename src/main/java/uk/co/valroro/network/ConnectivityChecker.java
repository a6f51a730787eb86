/*
 * Reports whether the device has network access through the platform ConnectivityManager. The
 * instance method uses a Context that the application component injects in the constructor. The
 * static helpers take any Context: one requires the active network to be connected, and the other
 * accepts mobile or Wi-Fi that is connected or still connecting.
 */
package uk.co.valroro.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

import uk.co.valroro.application.DiscipleApplication;

public class ConnectivityChecker {
    @Inject Context context;

    public ConnectivityChecker() {
        DiscipleApplication.getComponent().inject(this);
    }

    public boolean hasConnection() {
        // Uses the looser check, so a link that is still being set up already counts as a
        // connection.
        return ConnectivityChecker.isConnectedOrConnecting(context);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    public static boolean isConnectedOrConnecting(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo   = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        boolean isMobileConn = false;
        boolean isWifiConn   = false;

        // getNetworkInfo returns null for a network type the device does not support, such as
        // mobile on a Wi-Fi-only tablet, so that type stays false.
        if (mobileInfo != null)
            isMobileConn = mobileInfo.isConnectedOrConnecting();

        if (wifiInfo != null)
            isWifiConn = wifiInfo.isConnectedOrConnecting();

        return isMobileConn || isWifiConn;
    }

}
