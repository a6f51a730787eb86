/*
 * Shows a notice dialog whose title and message come from the fragment arguments. The arguments
 * are written by newInstance, so the text is read again when the dialog is rebuilt. Its single OK
 * button closes it.
 */
package uk.co.valroro.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import uk.co.valroro.application.DiscipleApplication;

/**
 * A plain notice: a title and a message, closed with OK.
 */
public class InfoDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    /**
     * Storing the text in the arguments, rather than in fields, lets a recreated fragment show the
     * same notice.
     */
    public static InfoDialogFragment newInstance(String title, String message) {
        InfoDialogFragment dialog = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments an empty Bundle is used, so both getString calls give null rather than
        // failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // A null listener on OK means the button only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
