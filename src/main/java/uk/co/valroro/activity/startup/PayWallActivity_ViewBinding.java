/*
 * Binds PayWallActivity's view fields from the source view, and unbind nulls them again. not_now
 * uses plain findViewById, so it may be null. The other three views are required, and the lookup
 * throws if one is missing or has the wrong type.
 */
package uk.co.valroro.activity.startup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class PayWallActivity_ViewBinding implements Unbinder {
  private PayWallActivity target;

  @UiThread
  public PayWallActivity_ViewBinding(PayWallActivity target, View source) {
    this.target = target;

    target.notNow = source.findViewById(R.id.not_now);
    target.paywalltext2 = Utils.findRequiredViewAsType(source, R.id.paywalltext2, "field 'paywalltext2'", TextView.class);
    target.subscriptionsList = Utils.findRequiredViewAsType(source, R.id.subscriptions_list, "field 'subscriptionsList'", RecyclerView.class);
    target.logout = Utils.findRequiredView(source, R.id.logout, "field 'logout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWallActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notNow = null;
    target.paywalltext2 = null;
    target.subscriptionsList = null;
    target.logout = null;
  }
}
