package uk.co.valroro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the loading footer row that IdListAdapter.setFooterVisible adds; it binds nothing.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
