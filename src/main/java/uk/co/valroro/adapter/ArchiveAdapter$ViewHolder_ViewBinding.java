/*
 * Wires an archive row's views into ArchiveAdapter.ViewHolder fields and nulls them on unbind.
 * Every lookup is optional, so one holder type can serve the footer layout and each per-type item
 * layout. A view absent from the inflated layout just leaves its field null, which is why
 * ArchiveAdapter checks most fields for null before using them.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class ArchiveAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ArchiveAdapter.ViewHolder holder;

    public ArchiveAdapter$ViewHolder_ViewBinding(ArchiveAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        viewHolder.name = (TextView) Utils.findOptionalViewAsType(view, R.id.name, "field 'name'", TextView.class);
        viewHolder.length = (TextView) Utils.findOptionalViewAsType(view, R.id.length, "field 'length'", TextView.class);
        // liveIndicator, premiumContent and archivePremiumIndicator are plain Views, so
        // findViewById is used with no type check. A missing id likewise leaves the field null.
        viewHolder.liveIndicator = view.findViewById(R.id.live_indicator);
        viewHolder.cardImage = (ImageView) Utils.findOptionalViewAsType(view, R.id.card_image, "field 'cardImage'", ImageView.class);
        viewHolder.playIcon = (ImageView) Utils.findOptionalViewAsType(view, R.id.ic_play, "field 'playIcon'", ImageView.class);
        viewHolder.duration = (TextView) Utils.findOptionalViewAsType(view, R.id.duration, "field 'duration'", TextView.class);
        viewHolder.premiumContent = view.findViewById(R.id.premium_content);
        viewHolder.archivePremiumIndicator = view.findViewById(R.id.archive_premium_indicator);
        viewHolder.articleTime = (TextView) Utils.findOptionalViewAsType(view, R.id.article_time, "field 'articleTime'", TextView.class);
        viewHolder.articleTimeContainer = (LinearLayout) Utils.findOptionalViewAsType(view, R.id.article_time_container, "field 'articleTimeContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ArchiveAdapter.ViewHolder viewHolder = this.holder;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling holder first means a second unbind throws instead of clearing the fields twice.
        this.holder = null;
        viewHolder.name = null;
        viewHolder.length = null;
        viewHolder.liveIndicator = null;
        viewHolder.cardImage = null;
        viewHolder.playIcon = null;
        viewHolder.duration = null;
        viewHolder.premiumContent = null;
        viewHolder.archivePremiumIndicator = null;
        viewHolder.articleTime = null;
        viewHolder.articleTimeContainer = null;
    }
}
