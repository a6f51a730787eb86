/*
 * Binds a SimpleProgressDialog's progressBar to the view with id dialog_progressbar, failing if
 * that view is missing or is not a ProgressBar. unbind clears the field and can be called only
 * once.
 */
package uk.co.valroro.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class SimpleProgressDialog_ViewBinding implements Unbinder {
    private SimpleProgressDialog target;

    public SimpleProgressDialog_ViewBinding(SimpleProgressDialog target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.dialog_progressbar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SimpleProgressDialog target = this.target;
        // A second unbind throws, because target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
    }
}
