package uk.co.valroro.presenter;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.network.ConnectivityChecker;

/**
 * A part that acts for the signed-in user only while the device is online: it is handed the
 * user helper and the connectivity checker when it is made.
 */
public class ConnectivityAwareComponent {

    UserHelper helpers;
    ConnectivityChecker connectivityChecker;

    public ConnectivityAwareComponent() {
        DiscipleApplication.getComponent().inject(this);
    }

    public boolean isOnline() {
        return connectivityChecker.hasConnection();
    }
}
