package uk.co.valroro.api.response;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread post counts by wall key. On the wire it is a plain object, {"wallKey": n}, which
 * ApiModule.UnreadPostsCountsInOut reads and writes.
 */
public class UnreadPostCounts {
    private Map<String, Integer> data = new HashMap<>();

    public Map<String, Integer> getData() {
        return data;
    }

    public void setData(Map<String, Integer> data) {
        this.data = data;
    }

    public int size() {
        return data.size();
    }

    @Override
    public String toString() {
        return "UnreadPostCounts" + data;
    }
}
