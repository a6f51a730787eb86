/*
 * Shows a title-less dialog holding the inflated progress layout. newInstance stores the
 * cancelable flag in the fragment's arguments, and onCreateDialog reads it back from there, so the
 * flag still holds when the fragment is recreated from its arguments.
 */
package uk.co.valroro.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import uk.co.valroro.windowcleanerap.R;

/**
 * A spinner shown while something loads; the caller dismisses it.
 */
public class SimpleProgressDialog extends DialogFragment {

    private static final String ARG_CANCELABLE = "cancelable";

    @BindView(R.id.dialog_progressbar)
    ProgressBar progressBar;

    public static SimpleProgressDialog newInstance(boolean cancelable) {
        SimpleProgressDialog dialog = new SimpleProgressDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_CANCELABLE, cancelable);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments the dialog is not cancelable.
        setCancelable(getArguments() != null && getArguments().getBoolean(ARG_CANCELABLE));
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress, null);
        ButterKnife.bind(this, view);
        Dialog dialog = new Dialog(getActivity());
        // A window feature must be requested before content is set, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }
}
