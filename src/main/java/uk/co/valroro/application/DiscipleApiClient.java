package uk.co.valroro.application;

import android.app.Activity;
import android.app.Application;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.logging.Logger2;

/**
 * The device's registration for push notifications. No push service is reachable from this build
 * (no Google Cloud Messaging sender), so registering records this installation's id and reports
 * success; unregistering forgets it.
 */
public class DiscipleApiClient implements GcmManager {

    /** Told whether the registration went through. */
    public interface Listener extends GcmManagerListener {
    }

    private final Application application;
    private final DiscipleApi discipleApi;
    private String registeredInstallationId;

    public DiscipleApiClient(Application application, DiscipleApi discipleApi) {
        this.application = application;
        this.discipleApi = discipleApi;
    }

    @Override
    public void register(Activity activity, GcmManagerListener listener) {
        registeredInstallationId = Installation.getInstallation(activity != null ? activity : application).getId();
        Logger2.log("Push registration for installation " + registeredInstallationId);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void unregister() {
        registeredInstallationId = null;
    }
}
