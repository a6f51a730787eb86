/*
 * Holds one page of archive items together with its pagination metadata and can filter that page
 * by item type. Equality and hashing cover both the list and the metadata.
 */
package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.logging.Logger2;

public class ArchiveItems implements WithMeta {
    private List<ArchiveItem> archiveItems = new ArrayList<>();
    private MetaPagination meta;

    public ArchiveItems() {
    }

    public ArchiveItems(List<ArchiveItem> archiveItems, MetaPagination meta) {
        this.archiveItems = archiveItems;
        this.meta = meta;
    }

    public List<ArchiveItem> getList() {
        return archiveItems;
    }

    /**
     * A null type returns this same instance unfiltered; otherwise a new holder gets only the
     * matching items in their original order, and its pagination meta stays null.
     */
    public ArchiveItems getOfType(ArchiveItemType type) {
        Logger2.trace(type);
        if (type == null) {
            return this;
        }
        ArchiveItems items = new ArchiveItems();
        for (ArchiveItem item : getList()) {
            if (item.isOfType(type)) {
                items.getList().add(item);
            }
        }
        Logger2.traceResult(type, items);
        return items;
    }

    @Override
    public MetaPagination getMeta() {
        return meta;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ArchiveItems that = (ArchiveItems) o;

        // Null-safe comparison: the lists must be equal element by element and the metas must be
        // equal, or both null.
        return (archiveItems != null ? archiveItems.equals(that.archiveItems) : that.archiveItems == null)
                && (meta != null ? meta.equals(that.meta) : that.meta == null);

    }

    @Override
    public int hashCode() {
        int result = archiveItems != null ? archiveItems.hashCode() : 0;
        result = 31 * result + (meta != null ? meta.hashCode() : 0);
        return result;
    }
}
