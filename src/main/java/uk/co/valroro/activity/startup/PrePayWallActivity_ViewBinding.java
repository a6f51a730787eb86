/*
 * Binds PrePayWallActivity's web view and continue button from the source view, both as required
 * views, and clears them in unbind.
 */
package uk.co.valroro.activity.startup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class PrePayWallActivity_ViewBinding implements Unbinder {
  private PrePayWallActivity target;

  @UiThread
  public PrePayWallActivity_ViewBinding(PrePayWallActivity target, View source) {
    this.target = target;

    // This lookup also checks the type, throwing if the view found is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.continueButton = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrePayWallActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.continueButton = null;
  }
}
