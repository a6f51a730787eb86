/*
 * Models a feed post: engagement counts, visibility flags, poll, group, action button and links,
 * on top of the fields inherited from UserContent. It also converts to and from the core Post2
 * entity. toCore builds a core list from each child list and hands nested objects to their own
 * toCore, while fromCore does the reverse through companion fromCore helpers. Both directions
 * recurse through highlightedComment. Equality and hashing use only the numeric id, and
 * isShareable combines several flags to decide whether a post may be shared.
 */
package uk.co.valroro.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi;
import uk.co.valroro.disciple.core.kernel.model.value.MediaType2;
import uk.co.valroro.disciple.core.kernel.model.entity.Video;
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString;
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post2;

public class Post extends UserContent implements WithId {

    protected int likesCount;
    protected int commentsCount;
    private int shareLinksCount;
    protected boolean subscriberOnly;
    protected boolean liked;
    private boolean sponsored;
    private boolean exclusive;
    protected String publicUrl;
    public Poll poll;
    protected String wall;
    private String timeAgo;
    private Group group;
    private ActionButton actionButton;
    protected Post highlightedComment;

    protected Link links;

    public Post() {
    }


    /**
     * The loops read images, videos, gifs, mentions, hashtags and externalLinks directly, so every
     * one of them must be non-null or this throws NullPointerException. Single nested objects map
     * to null when absent. The id goes out as a decimal string, for example 42 becomes "42".
     */
    public Post2 toCore() {
        List<ImageFromApi> imagesI = new ArrayList<>();
        for (PostImage i : images) imagesI.add(i.toCore());
        List<Video> videosV = new ArrayList<>();
        for (PostVideo i : videos) videosV.add(i.toCore());
        List<ImageFromApi> gifsI = new ArrayList<>();
        for (WallGif i : gifs) gifsI.add(i.toCore());
        List<uk.co.valroro.disciple.core.kernel.model.entity.Mention> mentionsI = new ArrayList<>();
        for (Mention i : getMentions()) mentionsI.add(i.toCore());
        List<uk.co.valroro.disciple.core.kernel.model.entity.Hashtag> hashtagsI = new ArrayList<>();
        for (Hashtag i : getHashtags()) hashtagsI.add(i.toCore());
        List<uk.co.valroro.disciple.core.kernel.model.entity.ExternalLink> externalLinksI = new ArrayList<>();
        for (ExternalLink i : externalLinks) externalLinksI.add(i.toCore());
        // The same mentionsI and hashtagsI lists feed both the spannable string and the separate
        // mention and hashtag arguments. The getAspectRatio() call can also update the cached
        // ratio on this post.
        return new Post2(
                Long.toString(getId()),
                likesCount,
                commentsCount,
                shareLinksCount,
                subscriberOnly,
                liked,
                sponsored,
                exclusive,
                publicUrl,
                wall,
                group != null ? group.toCore() : null,
                actionButton != null ? actionButton.toCore() : null,
                highlightedComment != null ? highlightedComment.toCore() : null,
                links != null ? links.toCore() : null,
                poll != null ? poll.toCore() : null,
                author != null ? author.toCore() : null,
                content,
                new DiscipleSpannableString(content, mentionsI, hashtagsI),
                publishedAt,
                imagesI,
                videosV,
                gifsI,
                MediaType2.Companion.fromValue(mediaType),
                getAspectRatio(),
                mentionsI,
                hashtagsI,
                externalLinksI,
                rx.subjects.PublishSubject.create(),
                rx.subjects.PublishSubject.create(),
                rx.subjects.PublishSubject.create(),
                false

        );
    }

    /**
     * Returns null for null input, which also ends the recursion through highlighted comments.
     * Long.parseLong throws NumberFormatException if the core id is not a decimal long. The core
     * image, video, gif, mention, hashtag and link lists are iterated directly, so each must be
     * non-null. timeAgo is not copied and stays null.
     */
    public static Post fromCore(Post2 post) {
        if (post == null) {
            return null;
        }

        Post p = new Post();
        p.likesCount = post.getLikesCount();
        p.commentsCount = post.getCommentsCount();
        p.shareLinksCount = post.getShareLinksCount();
        p.subscriberOnly = post.isSubscriberOnly();
        p.liked = post.isLiked();
        p.sponsored = post.isSponsored();
        p.exclusive = post.isExclusive();
        p.publicUrl = post.getPublicUrl();
        p.wall = post.getWall();
        p.group = Group.Companion.fromCore(post.getGroup());
        p.actionButton = ActionButton.Companion.fromCore(post.getActionButton());
        // Recursive: the highlighted comment is rebuilt as a full Post, with its own highlighted
        // comment, until one returns null.
        p.highlightedComment = fromCore(post.getHighlightedComment());
        p.links = Link.fromCore(post.getLinks());
        p.poll = uk.co.valroro.model.Poll.Companion.fromCore(post.getPoll());
        p.id = Long.parseLong(post.getId());
        p.author = User.fromCore(post.getAuthor());
        p.content = post.getContent();
        p.publishedAt = post.getPublishedAt();
        List<PostImage> images = new ArrayList<>();
        for (ImageFromApi i : post.getImages()) images.add(PostImage.Companion.fromCore(i));
        p.images = images;

        List<PostVideo> videos = new ArrayList<>();
        for (Video i : post.getVideos()) videos.add(PostVideo.Companion.fromCore(i));
        p.videos = videos;
        List<WallGif> gifs = new ArrayList<>();
        for (ImageFromApi i : post.getGifs()) gifs.add(WallGif.Companion.fromCore(i));
        p.gifs = gifs;
        // Stores the raw value of the core media type; toCore turns it back with
        // MediaType2.fromValue.
        p.mediaType = post.getMediaType().getValue();
        List<Mention> mentions = new ArrayList<>();
        for (uk.co.valroro.disciple.core.kernel.model.entity.Mention i : post.getMentions()) mentions.add(Mention.Companion.fromCore(i));
        p.setMentions(mentions);
        List<Hashtag> hashtags = new ArrayList<>();
        for (uk.co.valroro.disciple.core.kernel.model.entity.Hashtag i : post.getHashtags()) hashtags.add(Hashtag.Companion.fromCore(i));
        p.setHashtags(hashtags);
        List<ExternalLink> external = new ArrayList<>();
        for (uk.co.valroro.disciple.core.kernel.model.entity.ExternalLink i : post.getExternalLinks()) external.add(ExternalLink.Companion.fromCore(i));
        p.setExternalLinks(external);

        return p;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public boolean hasPoll() {
        return poll != null;
    }

    public CharSequence getAuthorName() {
        // Falls back to a placeholder so callers always get text, even for a post without an
        // author.
        return author == null ? "<no author>" : author.getDisplayName();
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public boolean isSubscriberOnly() {
        return subscriberOnly;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public boolean isShareable() {
        // A post is shareable only when it is not exclusive, not subscriber-only, has no poll, and
        // has a non-empty public URL. For example, a public post with a URL and a poll is still
        // not shareable.
        return !isExclusive() && !isSubscriberOnly() && !hasPoll() && !TextUtils.isEmpty(getPublicUrl());
    }

    public String getWallType() {
        return wall;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Post)) return false;

        Post post = (Post) o;

        // Posts are equal whenever their ids match, whatever else differs. Because the check uses
        // instanceof, a subclass instance can equal a plain Post.
        return id == post.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, e.g. id 0x100000002
        // gives 1 ^ 2 = 3. Equal ids therefore always give equal hashes, matching equals.
        return (int) (id ^ (id >>> 32));
    }

    public boolean isSponsored() {
        return sponsored;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public boolean hasActionButton() {
        // A button counts only when it exists and has a URL; getActionButton may still return a
        // button without one.
        return actionButton != null && actionButton.getUrl() != null;
    }

    public ActionButton getActionButton() {
        return actionButton;
    }

    public Group getGroup() {
        return group;
    }

    @Override
    public String toString() {
        return "Post{" +
                "id=" + getId() +
                "likesCount=" + likesCount +
                ", commentsCount=" + commentsCount +
                ", shareLinksCount=" + shareLinksCount +
                ", subscriberOnly=" + subscriberOnly +
                ", liked=" + liked +
                ", sponsored=" + sponsored +
                ", exclusive=" + exclusive +
                ", publicUrl='" + publicUrl + '\'' +
                ", wall='" + wall + '\'' +
                ", timeAgo='" + timeAgo + '\'' +
                ", group=" + group +
                ", actionButton=" + actionButton +
                ", highlightedComment=" + highlightedComment +
                ", links=" + links +
                ", poll=" + poll
                + '}';
    }

}
