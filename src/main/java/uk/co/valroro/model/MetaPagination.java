package uk.co.valroro.model;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The "meta" block of a list response: the total number of items and the absolute address of the
 * next page, which is absent on the last page.
 */
public class MetaPagination {
    private String next;
    private int totalCount;

    public String getNext() {
        return next;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean hasMore() {
        return !TextUtils.isEmpty(next);
    }

    /**
     * The page number that the next address asks for, "" when there is no next page or it names
     * no page.
     */
    public String getPage() {
        if (!hasMore()) {
            return "";
        }
        String page = Uri.parse(next).getQueryParameter("page");
        return page == null ? "" : page;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MetaPagination that = (MetaPagination) o;
        return totalCount == that.totalCount && TextUtils.equals(next, that.next);
    }

    @Override
    public int hashCode() {
        return 31 * (next != null ? next.hashCode() : 0) + totalCount;
    }

    @Override
    public String toString() {
        return "MetaPagination{next='" + next + "', totalCount=" + totalCount + '}';
    }
}
