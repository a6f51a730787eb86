package uk.co.valroro.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.DiscipleApplication;

/**
 * A dialog that reads the app's server configuration: configurationService is injected when the
 * dialog is created.
 */
public abstract class ConfigurationDialog extends DialogFragment {

    ConfigurationServiceUncached configurationService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscipleApplication.getComponent().inject(this);
    }
}
