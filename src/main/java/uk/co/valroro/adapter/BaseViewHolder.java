/*
 * A RecyclerView holder that binds its annotated views through ButterKnife unless told not to, and
 * gives each holder its own SubscriptionManager.
 */
package uk.co.valroro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import uk.co.valroro.helpers.SubscriptionManager;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    protected SubscriptionManager helper = new SubscriptionManager();

    public BaseViewHolder(View itemView) {
        this(itemView, true);
    }

    @SuppressWarnings("unused")
    public BaseViewHolder(final View view, boolean usePADViewBinder) {
        super(view);
        // Passing false skips ButterKnife binding, so annotated fields stay null.
        if (!usePADViewBinder) {
            return;
        }
        ButterKnife.bind(this, itemView);
    }

}
