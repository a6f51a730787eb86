/*
 * Confirms whether to block a user, whose id and name travel in the fragment arguments. When the
 * dialog is built, it subscribes to ignoreUserService's results before the Block button can send
 * the update. A result then shows a toast on the main thread. Once Block has been pressed,
 * destroying the dialog leaves that subscription in place.
 */
package uk.co.valroro.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import uk.co.valroro.api.service.IgnoreUserService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.ToastHelper;
import uk.co.valroro.windowcleanerap.R;

/**
 * Asks whether to block a user of the friends and messages screens; Block sends it through
 * ignoreUserService and confirms with a toast once it is done.
 */
public class FMBlockUserDialogFragment extends DialogFragment {

    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_USER_NAME = "user_name";

    DeepLinkHandler deepLinkHandler;
    IgnoreUserService ignoreUserService;
    ToastHelper toastHelper;

    /**
     * Subscription that turns each blocking result into the confirmation toast.
     */
    private Subscription blocked;
    /**
     * Set by Block. onDestroy reads it to decide whether to end the subscription.
     */
    private boolean blockSent;

    /**
     * The id and name go into the arguments, so they are read again if the dialog is recreated.
     */
    public static FMBlockUserDialogFragment newInstance(long userId, String userName) {
        FMBlockUserDialogFragment dialog = new FMBlockUserDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_USER_ID, userId);
        args.putString(ARG_USER_NAME, userName);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the injected fields, which onCreateDialog needs next.
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing id reads as 0, the default of getLong.
        final long userId = getArguments().getLong(ARG_USER_ID);
        final String userName = getArguments().getString(ARG_USER_NAME);
        final android.app.Activity activity = getActivity();
        // Subscribes before the dialog is shown, so a result of the update sent by Block is not
        // missed.
        blocked = ignoreUserService.asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long id) {
                        // Every emitted id shows the toast. The id itself is not compared with
                        // userId.
                        toastHelper.makeToast(activity, activity.getString(R.string.block_user_done, userName), false, false).show();
                    }
                });
        return new AlertDialog.Builder(activity)
                .setMessage(getString(R.string.block_user_question, userName))
                .setPositiveButton(R.string.block_user_block, (dialog, which) -> {
                    // Set before the update is sent, so that onDestroy, which runs after Block
                    // closes the dialog, keeps the subscription.
                    blockSent = true;
                    ignoreUserService.update(userId);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onDestroy() {
        // Block closes the dialog: a block that was sent keeps its subscription for the toast.
        if (blocked != null && !blockSent) blocked.unsubscribe();
        super.onDestroy();
    }
}
