/*
 * Connects a ParticipantAdapter.ViewHolder to its layout. It looks up five views by id, stores
 * them in the holder's fields, and routes avatar and name clicks to the holder's onAvatarClick and
 * onNameClick. The avatar and name views are also kept in fields of this class, so unbind can
 * detach their click listeners after the holder's fields are cleared.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class ParticipantAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ParticipantAdapter.ViewHolder target;

    private View viewAvatar;

    private View viewName;

    public ParticipantAdapter$ViewHolder_ViewBinding(final ParticipantAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // The view is fetched once and used for both the field and the listener. castView fails
        // with the quoted description if it is not an ImageView.
        view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onAvatarClick'");
        target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
        viewAvatar = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not
        // open the profile twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAvatarClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onNameClick'");
        target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
        viewName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNameClick(clicked);
            }
        });
        target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", TextView.class);
        target.requestSent = Utils.findRequiredViewAsType(source, R.id.request_sent, "field 'requestSent'", TextView.class);
        target.sendMsg = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'sendMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        ParticipantAdapter.ViewHolder target = this.target;
        // Nulling target first makes any second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.select = null;
        target.requestSent = null;
        target.sendMsg = null;

        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewName.setOnClickListener(null);
        viewName = null;
    }
}
