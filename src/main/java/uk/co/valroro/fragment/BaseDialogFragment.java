/*
 * Base for titleless dialog fragments. onCreateDialog inflates the subclass layout from
 * getLayoutId, sets it as the dialog content and binds ButterKnife views to it. Subclasses hand a
 * value back through deliverResult to whatever callback setResultCallback stored, and show adds
 * the fragment with an empty tag.
 */
package uk.co.valroro.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import rx.functions.Action1;

public abstract class BaseDialogFragment<T> extends DialogFragment {
	protected View dialogView;
	protected Action1<T> resultCallback;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		this.dialogView = getActivity().getLayoutInflater().inflate(getLayoutId(), null);
		Dialog dialog = new Dialog(getActivity()) {
			@Override
			public void onBackPressed() {
				dismiss();
			}
		};
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogView);
		ButterKnife.bind(this, dialogView);
		return dialog;
	}

	protected abstract int getLayoutId();

	public void setResultCallback(Action1<T> resultCallback) {
		this.resultCallback = resultCallback;
	}

	/**
	 * Does nothing when no callback was set, so the result is dropped without notice.
	 */
	protected void deliverResult(T result) {
		if (this.resultCallback != null) {
			this.resultCallback.call(result);
		}
	}

	public void show(android.support.v4.app.FragmentActivity activity) {
		activity.getSupportFragmentManager().beginTransaction().add(this, "").commit();
	}
}
