/*
 * Parses hand-written snake_case JSON into the service DTOs with a Gson set to
 * lower-case-with-underscores naming, then checks the values through the DTOs' getters. The first
 * test covers a page of posts, a friends list and an events list, including nested objects, a map
 * of image versions and lists missing from the JSON. The second covers how PubnubChannelNamesDto
 * builds channel names from a prefix, with and without one.
 */
package uk.co.valroro.disciple.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import uk.co.valroro.disciple.core.service.events.dto.EventTypeDto;
import uk.co.valroro.disciple.core.service.events.dto.EventsDto;
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto;
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto;
import uk.co.valroro.disciple.core.service.messaging.dto.PubnubChannelNamesDto;
import uk.co.valroro.disciple.core.service.posts.dto.PostDto;
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto;

/**
 * The DTOs read the backend's snake_case JSON with the app's naming policy.
 */
public class DtoJsonTest {

    /**
     * With this policy, a field such as likesCount is read from the key "likes_count".
     * StandInSession.GSON is built the same way.
     */
    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    @Test
    public void postsReadNestedFieldsAndLeaveAbsentListsEmpty() {
        // Nests an author, images with a "versions" map keyed by name, external links with
        // og_metadata and a links object, and leaves out videos, mentions, hashtags and poll so
        // the absent cases can be checked.
        PostsResponseDto page = gson.fromJson("{\"posts\":[{\"id\":3,\"likes_count\":2,\"media_type\":\"image\","
                + "\"author\":{\"id\":9,\"display_name\":\"Ann\",\"accepts_friend_requests\":true},"
                + "\"images\":[{\"id\":4,\"versions\":{\"thumb\":{\"base_url\":\"u\",\"width\":2}}}],"
                + "\"external_links\":[{\"og_metadata\":{\"image_url\":\"i\",\"site_name\":\"s\"}}],"
                + "\"links\":{\"image\":{\"url\":\"l\",\"shareable\":true}}}],\"meta\":{\"next\":\"/p2\"}}", PostsResponseDto.class);
        PostDto post = page.getPosts().get(0);
        assertEquals("/p2", page.getMeta().getNext());
        assertEquals(2, post.getLikesCount());
        assertEquals("Ann", post.getAuthor().getDisplayName());
        // The JSON key says "friend" while the getter says "Friends", so this passes only if the
        // DTO maps the singular key.
        assertTrue(post.getAuthor().getAcceptsFriendsRequests());
        // The versions map is keyed by the JSON key "thumb", and width is compared as a boxed
        // Integer.
        assertEquals(Integer.valueOf(2), post.getImages().get(0).getVersions().get("thumb").getWidth());
        assertEquals("s", post.getExternalLinks().get(0).getOgMetadata().getSiteName());
        assertTrue(post.getLinks().getImage().getShareable());
        // Lists missing from the JSON must come back empty rather than null. A missing object such
        // as poll stays null.
        assertTrue(post.getVideos().isEmpty() && post.getMentions().isEmpty() && post.getHashtags().isEmpty());
        assertNull(post.getPoll());

        FriendsDto friends = gson.fromJson("{\"friends\":[{\"id\":1,\"accepts_friend_requests\":true,\"friends_count\":5}]}", FriendsDto.class);
        assertTrue(friends.getFriends().get(0).getAcceptsFriendsRequests());
        assertEquals(5, friends.getFriends().get(0).getFriendsCount());

        EventsDto events = gson.fromJson("{\"events\":[{\"id\":1,\"event_type\":\"gig\",\"has_time\":true}]}", EventsDto.class);
        // The string "gig" must map to the enum constant GIG.
        assertEquals(EventTypeDto.GIG, events.getEvents().get(0).getEventType());
    }

    @Test
    public void channelNamesTakeThePrefixAndPreviewCardsHaveNone() {
        PubnubChannelNamesDto names = gson.fromJson("{\"channel_chat\":\"chat\",\"prefix\":\"dev_\",\"subscribe_key\":\"k\"}", PubnubChannelNamesDto.class);
        // The name is the prefix followed by the channel value: "dev_" + "chat" gives "dev_chat".
        assertEquals("dev_chat", names.getChannelName(ChannelDto.CHAT));
        assertEquals("k", names.getSubscribeKey());
        // The JSON has no key for the preview-card channel, and its name comes back null rather
        // than the bare prefix.
        assertNull(names.getChannelName(ChannelDto.PREVIEW_CARD));

        PubnubChannelNamesDto unprefixed = gson.fromJson("{\"channel_control\":\"control\",\"prefix\":null}", PubnubChannelNamesDto.class);
        // With a null prefix the channel value is returned as it stands.
        assertEquals("control", unprefixed.getChannelName(ChannelDto.CONTROL));
    }
}
