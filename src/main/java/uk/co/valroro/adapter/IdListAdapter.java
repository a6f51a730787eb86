/*
 * Base RecyclerView adapter over items with long ids, where the reserved ids LOAD_TYPE and
 * HEADER_TYPE mark a loading footer and a header. The footer lives in the same list as a
 * placeholder item, so every position-based method counts it. The id decides the view type, each
 * change fires the matching RecyclerView notification, and clicks on non-footer rows go to an
 * optional ItemClickListener.
 */
package uk.co.valroro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;

import uk.co.valroro.model.WithId;

public abstract class IdListAdapter<T extends WithId> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are negative, so they cannot collide with the 0 returned for ordinary rows or with
     * subclass view types built from enum ordinals.
     */
    public static final int LOAD_TYPE = -1000;
    public static final int HEADER_TYPE = -1001;

    protected ItemClickListener<T> listener;
    private List<T> items = new ArrayList<>();
    protected Set<Subscription> subscriptions = new HashSet<>();

    public void setListener(ItemClickListener<T> listener) {
        this.listener = listener;
    }

    {
        this.setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (!isFooterAt(position)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, because the bound position can be stale
                    // after inserts or removals. NO_POSITION is skipped.
                    int adapterPosition = holder.getAdapterPosition();
                    if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        listener.onItemClick(items.get(adapterPosition));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // Only a header in slot 0 survives; for example, [header, a, b] set to [c] becomes
        // [header, c].
        boolean headerAtFirst = this.items.size() > 0 && this.items.get(0).getId() == HEADER_TYPE;
        if (headerAtFirst) {
            T headerItem = this.items.get(0);
            this.items.clear();
            this.items.add(headerItem);
        } else {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void appendItems(List<T> appendedItems) {
        int startPosition = items.size();
        // Duplicates are judged only against items already present, so two appended items sharing
        // a new id are both added.
        Set<Long> ids = new HashSet<>();
        for (T item : items) {
            ids.add(item.getId());
        }
        for (T item : appendedItems) {
            if (!ids.contains(item.getId())) {
                items.add(item);
            }
        }
        // The range counts only items actually added. For 5 existing items and 3 appended, one of
        // them a repeat, it notifies positions 5 to 6.
        notifyItemRangeInserted(startPosition, items.size() - startPosition);
    }

    public void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void removeItem(T item) {
        // Matches by equals rather than by id, and a missing item changes nothing.
        if (items.contains(item)) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    public void updateItem(T item) {
        int index = -1;
        for (int i = 0; i < getItems().size(); i++) {
            if (getItems().get(i).getId() == item.getId()) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            items.set(index, item);
            notifyItemChanged(index);
        }
    }

    public void setFooterVisible(boolean visible) {
        if (visible) {
            // placeholder item rendered as the loading footer
            ((List) items).add(new WithId() {
                @Override
                public long getId() {
                    return IdListAdapter.LOAD_TYPE;
                }
            });
            notifyItemInserted(items.size() - 1);
        } else {
            // When a LOAD_TYPE item is found anywhere, the last row is removed, which relies on
            // the footer having been appended at the end.
            boolean loadFound = false;
            for (T stream : items) {
                if (stream.getId() == LOAD_TYPE) {
                    loadFound = true;
                }
            }
            if (loadFound) {
                int lastPosition = items.size() - 1;
                items.remove(lastPosition);
                notifyItemRemoved(lastPosition);
            }
        }
    }

    public boolean hasFooter() {
        boolean loadFound = false;
        for (T stream : items) {
            if (stream.getId() == IdListAdapter.LOAD_TYPE) {
                loadFound = true;
            }
        }
        return loadFound;
    }

    @Override
    public int getItemViewType(final int position) {
        long id = items.get(position).getId();
        if (id == LOAD_TYPE) {
            return LOAD_TYPE;
        } else if (id == HEADER_TYPE) {
            return HEADER_TYPE;
        }
        return 0;
    }

    public boolean isFooterAt(int position) {
        return items.get(position).getId() == IdListAdapter.LOAD_TYPE;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public IdListAdapter() {
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface ItemClickListener<T> {
        void onItemClick(T item);
    }
}
