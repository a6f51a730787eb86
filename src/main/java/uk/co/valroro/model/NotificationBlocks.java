/*
 * Keeps one flag for each of seven kinds of push notification, with a getter and a setter for each
 * flag. A flag that is true means that kind is blocked. A new instance starts with every flag
 * false, so it blocks nothing until a setter is called. A caller changes single flags and then
 * hands on the whole object, so every flag must still hold its current value and not only the one
 * that changed.
 */
package uk.co.valroro.model;

/**
 * The kinds of push notification the user has turned off; each change sends the whole set.
 */
public class NotificationBlocks {
    /**
     * These are primitive booleans, so a flag that is never set reads as false, which means not
     * blocked, and never as null.
     */
    private boolean newArtistPostBlocked;
    private boolean livestreamStartBlocked;
    private boolean newMessageInConversationBlocked;
    private boolean newFriendshipRequestBlocked;
    private boolean newCommentInUserPostBlocked;
    private boolean newFriendCommentInUserPostBlocked;
    private boolean newMentionBlocked;

    public boolean isNewArtistPostBlocked() {
        return newArtistPostBlocked;
    }

    /**
     * A setter changes only this object; nothing is sent until the caller passes the object on.
     */
    public void setNewArtistPostBlocked(boolean newArtistPostBlocked) {
        this.newArtistPostBlocked = newArtistPostBlocked;
    }

    public boolean isLivestreamStartBlocked() {
        return livestreamStartBlocked;
    }

    public void setLivestreamStartBlocked(boolean livestreamStartBlocked) {
        this.livestreamStartBlocked = livestreamStartBlocked;
    }

    public boolean isNewMessageInConversationBlocked() {
        return newMessageInConversationBlocked;
    }

    public void setNewMessageInConversationBlocked(boolean newMessageInConversationBlocked) {
        this.newMessageInConversationBlocked = newMessageInConversationBlocked;
    }

    public boolean isNewFriendshipRequestBlocked() {
        return newFriendshipRequestBlocked;
    }

    public void setNewFriendshipRequestBlocked(boolean newFriendshipRequestBlocked) {
        this.newFriendshipRequestBlocked = newFriendshipRequestBlocked;
    }

    public boolean isNewCommentInUserPostBlocked() {
        return newCommentInUserPostBlocked;
    }

    public void setNewCommentInUserPostBlocked(boolean newCommentInUserPostBlocked) {
        this.newCommentInUserPostBlocked = newCommentInUserPostBlocked;
    }

    public boolean isNewFriendCommentInUserPostBlocked() {
        return newFriendCommentInUserPostBlocked;
    }

    public void setNewFriendCommentInUserPostBlocked(boolean newFriendCommentInUserPostBlocked) {
        this.newFriendCommentInUserPostBlocked = newFriendCommentInUserPostBlocked;
    }

    public boolean isNewMentionBlocked() {
        return newMentionBlocked;
    }

    public void setNewMentionBlocked(boolean newMentionBlocked) {
        this.newMentionBlocked = newMentionBlocked;
    }
}
