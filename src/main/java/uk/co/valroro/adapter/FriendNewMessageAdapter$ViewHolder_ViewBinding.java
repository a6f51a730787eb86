/*
 * Binds a FriendNewMessageAdapter.ViewHolder's avatar, name and select fields to the views with
 * those ids in its row, and nulls them again on unbind. The constructor looks up every field at
 * once, and unbind may run once per binding.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class FriendNewMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendNewMessageAdapter.ViewHolder target;

  public FriendNewMessageAdapter$ViewHolder_ViewBinding(FriendNewMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // These lookups are required, so a layout without one of these ids makes binding fail with a
    // message naming the field.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendNewMessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields makes a second unbind call throw instead of
    // silently clearing again.
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.select = null;
  }
}
