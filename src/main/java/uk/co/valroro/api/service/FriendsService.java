/*
 * Keeps a paged friends list. doWork fetches a page from DiscipleApi and stores the response's
 * meta as pagination state, which getPage and hasNextPage read on later calls. remove and add edit
 * the cached Friends list in place and then push the cached value through subject.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.FriendItem;
import uk.co.valroro.model.Friends;

public class FriendsService extends UncachedService<Friends, Void> {

    protected DiscipleApi discipleApi;

    protected FriendsService() {
    }

    @Override
    protected Friends doWork(final Void n) {
        Friends friends = discipleApi.getFriends(getPage(), getPerPage());
        setMetaPagination(friends.getMeta());
        return friends;
    }

    public void remove(long id) {
        final Friends friendsCached = getCachedValue(null);
        if (friendsCached == null) {
            return;
        }
        // Only the first match is removed. For example, ids [3, 7, 7] with remove(7) drops index 1
        // and leaves [3, 7]. Breaking straight after the removal also stops the for-each iterator
        // from advancing over the modified list.
        int index = 0;
        for (FriendItem friendItem : friendsCached.getList()) {
            if (friendItem.getId() == id) {
                friendsCached.getList().remove(index);
                break;
            }
            index++;
        }

        subject.onNext(getCachedValue(null));
    }

    public void add(final FriendItem friendItem) {
        final Friends friendsCached = getCachedValue(null);
        // With nothing cached, add returns without emitting; otherwise it appends without checking
        // for an existing id.
        if (friendsCached == null) {
            return;
        } else {
            friendsCached.getList().add(friendItem);
        }
        subject.onNext(getCachedValue(null));
    }

    private String getPage() {
        return getMetaPagination() == null ? "" : getMetaPagination().getPage();
    }

    @Override
    public boolean hasNextPage() {
        if (getMetaPagination() != null
                && getMetaPagination().hasMore()) {
            return true;
        } else {
            return super.hasNextPage();
        }
    }

    private String getPerPage() {
        return "";
    }
}
