/*
 * Declares the app's server endpoints for Retrofit, grouped by area. Each method's annotation
 * gives the HTTP verb and the path. @Path arguments fill the braces in the path, @Query arguments
 * are appended as query parameters, and @Body is serialised by the adapter's converter. Methods
 * that return Response give back the raw answer, for callers that only need the status or read the
 * body themselves. All other methods have the answer converted into their declared model type.
 */
package uk.co.valroro.api;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import uk.co.valroro.api.request.ChangeDisplayEmailRequest;
import uk.co.valroro.api.request.ChangeDisplayNameRequest;
import uk.co.valroro.api.request.CreateCommentRequest;
import uk.co.valroro.api.request.CreateConversationRequest;
import uk.co.valroro.api.request.CreateLiveStreamRequest;
import uk.co.valroro.api.request.CreateMessageRequest;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.GoogleRegisterRequest;
import uk.co.valroro.api.request.LegalDocumentUpdateRequest;
import uk.co.valroro.api.request.LoginFacebookRequest;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.api.request.NotificationBlocksRequest;
import uk.co.valroro.api.request.PasswordResetRequest;
import uk.co.valroro.api.request.PurchaseRequest;
import uk.co.valroro.api.request.RegisterAnonymousUserRequest;
import uk.co.valroro.api.request.RegisterFacebookRequest;
import uk.co.valroro.api.request.RegisterRequest;
import uk.co.valroro.api.request.SendFriendRequestParams;
import uk.co.valroro.api.request.UpdateLivestreamRequest;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.api.response.ArchiveFolderResponse;
import uk.co.valroro.api.response.ChangeEmailResponse;
import uk.co.valroro.api.response.CreateCommentResponse;
import uk.co.valroro.api.response.CreateLivestreamResponse;
import uk.co.valroro.api.response.CreatePostResponse;
import uk.co.valroro.api.response.GroupMembershipRequestsResponse;
import uk.co.valroro.api.response.GroupResponse;
import uk.co.valroro.api.response.LoginResponse;
import uk.co.valroro.api.response.MagazineResponse;
import uk.co.valroro.api.response.MessageResponse;
import uk.co.valroro.api.response.MusicAlbumResponse;
import uk.co.valroro.api.response.NotificationBlocksResponse;
import uk.co.valroro.api.response.PostShareLinkResponse;
import uk.co.valroro.api.response.PubnubKeyResponse;
import uk.co.valroro.api.response.RegisterResponse;
import uk.co.valroro.api.response.SendFriendRequestResponse;
import uk.co.valroro.api.response.StartupResponse;
import uk.co.valroro.api.response.UserAccountResponse;
import uk.co.valroro.api.response.VideoAdResponse;
import uk.co.valroro.api.service.NotificationActivitiesTotalCountResponse;
import uk.co.valroro.disciple.core.service.posts.dto.LikesResponseDto;
import uk.co.valroro.model.ArchiveItems;
import uk.co.valroro.model.ArticleAsset;
import uk.co.valroro.model.Configuration;
import uk.co.valroro.model.Conversation;
import uk.co.valroro.model.Conversations;
import uk.co.valroro.model.CustomUserFields;
import uk.co.valroro.model.Events;
import uk.co.valroro.model.FriendRequests;
import uk.co.valroro.model.Friends;
import uk.co.valroro.model.GroupJoinResponse;
import uk.co.valroro.model.GroupMembersResponse;
import uk.co.valroro.model.Groups;
import uk.co.valroro.model.HashTagFollowingResponse;
import uk.co.valroro.model.HashtagSearchResponse;
import uk.co.valroro.model.Messages;
import uk.co.valroro.model.NotificationActivityResponse;
import uk.co.valroro.model.Participant;
import uk.co.valroro.model.Posts;
import uk.co.valroro.model.s3.S3UploadParameters;

/**
 * The app's REST API (Retrofit 1, blocking calls: every method runs on the calling thread, which
 * is a service's worker thread). Paths start at the host root; a failed call throws
 * RetrofitError. Requests that carry no data send a dummy body ("" or 0), as POST needs one.
 * docs/ENDPOINTS.md lists every method with its body and answer.
 */
public interface DiscipleApi {

    // Configuration and startup

    @GET("/api/v1/configuration")
    Configuration getConfiguration();

    /**
     * Takes no arguments. The server decides the answer, which is converted into StartupResponse.
     */
    @GET("/api/v1/startup")
    StartupResponse retrieveStartupInformation();

    // Sessions and registration

    @POST("/api/v1/sessions")
    LoginResponse login(@Body LoginParams params);

    /**
     * Like the other login calls, this returns a LoginResponse, so callers can handle every
     * sign-in method the same way.
     */
    @POST("/api/v1/sessions/facebook")
    LoginResponse loginFacebook(@Body LoginFacebookRequest request);

    /**
     * Uses the same request type as registerGoogle; only the path separates logging in from
     * registering.
     */
    @POST("/api/v1/sessions/google")
    LoginResponse loginGoogle(@Body GoogleRegisterRequest request);

    /**
     * The email travels in the query string, not the body. The answer is read as a plain String.
     */
    @POST("/api/v1/sessions/magic_links")
    String createMagicLink(@Query("email") String email, @Body String body);

    /**
     * The code goes in the query, and the answer is the same LoginResponse as a password login.
     */
    @POST("/api/v1/sessions/magic")
    LoginResponse loginWithMagicCode(@Query("code") String code, @Body String body);

    /**
     * DELETE carries no body, so the installation id is sent as a query parameter.
     */
    @DELETE("/api/v1/sessions/current")
    Response logout(@Query("installation_id") String installationId);

    /**
     * Password, anonymous, Facebook and Google registration all return RegisterResponse.
     */
    @POST("/api/v1/users")
    RegisterResponse register(@Body RegisterRequest request);

    @POST("/api/v1/users/anonymous")
    RegisterResponse registerAnonymousUser(@Body RegisterAnonymousUserRequest request);

    @POST("/api/v1/users/facebook")
    RegisterResponse registerFacebook(@Body RegisterFacebookRequest request);

    @POST("/api/v1/users/google")
    RegisterResponse registerGoogle(@Body GoogleRegisterRequest request);

    /**
     * Only the raw Response is returned, so callers can check just whether the request succeeded.
     */
    @POST("/api/v1/password_resets")
    Response requestPasswordReset(@Body PasswordResetRequest request);

    // Account

    @GET("/api/v1/account")
    UserAccountResponse getUserAccount();

    /**
     * A partial update with PATCH. The answer is the account as the server now holds it.
     */
    @PATCH("/api/v1/account")
    UserAccountResponse updateUserAccount(@Body UpdateUserAccountRequest request);

    @PATCH("/api/v1/account/display_name")
    UserAccountResponse changeDisplayName(@Body ChangeDisplayNameRequest request);

    /**
     * Unlike the other account PATCH calls, this one returns ChangeEmailResponse rather than
     * UserAccountResponse.
     */
    @PATCH("/api/v1/account/email")
    ChangeEmailResponse changeDisplayEmail(@Body ChangeDisplayEmailRequest request);

    @PATCH("/api/v1/account/agreed_legal")
    Response updateLegalDocuments(@Body LegalDocumentUpdateRequest request);

    /**
     * There is no data to send. The call marks onboarding done and returns the updated account.
     */
    @PATCH("/api/v1/account/onboarding")
    UserAccountResponse completeOnboarding(@Body String body);

    @GET("/api/v1/account/groups")
    Groups getAccountGroups();

    @GET("/api/v1/account/pubnub_publish_key")
    PubnubKeyResponse getPubnubPublishKey();

    /**
     * This uses the v2 path, as does the call that sets the values.
     */
    @GET("/api/v2/custom_user_fields")
    CustomUserFields getCustomUserFields();

    /**
     * A JsonObject body lets the caller choose the field keys freely.
     */
    @PATCH("/api/v2/account/custom_user_values")
    Response setCusomUserValues(@Body JsonObject values);

    @GET("/api/v1/account/mailing_list")
    Response getMailingList();

    @GET("/api/v1/account/notification_blocks")
    NotificationBlocksResponse getNotificationBlocks();

    /**
     * Same path as the GET above. The PATCH answers with the updated blocks.
     */
    @PATCH("/api/v1/account/notification_blocks")
    NotificationBlocksResponse updateNotificationBlocks(@Body NotificationBlocksRequest request);

    @GET("/api/v1/account/followed_hashtags")
    HashTagFollowingResponse getFollowedHashtags();

    // Walls and posts

    @GET("/api/v1/magazine")
    MagazineResponse getMagazine();

    /**
     * Both the wall id and the sort type are path segments, so the sort type selects the
     * sub-resource. For example, getPosts("12", "latest", "video") requests
     * /api/v2/walls/12/latest?asset_type=video.
     */
    @GET("/api/v2/walls/{wall_id}/{sort_type}")
    Posts getPosts(@Path("wall_id") String wallId, @Path("sort_type") String sortType,
                   @Query("asset_type") String assetType);

    /**
     * This uses the v2 path, and the answer comes as a CreatePostResponse.
     */
    @GET("/api/v2/posts/{post_id}")
    CreatePostResponse getPost(@Path("post_id") long postId);

    @POST("/api/v1/posts")
    CreatePostResponse createPost(@Body CreatePostRequest request);

    @POST("/api/v1/posts/{post_id}/post_share_links")
    PostShareLinkResponse createShareLink(@Path("post_id") long postId, @Body String body);

    @GET("/api/v1/posts/{post_id}/likes")
    GroupMembersResponse getPostLikers(@Path("post_id") long postId);

    /**
     * type is a path segment, so the same call comments on posts or on files. For example,
     * ("posts", 5, request) posts to /api/v1/posts/5/comments.
     */
    @POST("/api/v1/{type}/{post_id}/comments")
    CreateCommentResponse createComment(@Path("type") String type, @Path("post_id") long postId,
                                        @Body CreateCommentRequest request);

    /**
     * Liking is a POST and unliking is a DELETE on the same path.
     */
    @POST("/api/v1/{like_type}/{id}/like")
    Response like(@Path("like_type") String likeType, @Path("id") long id, @Body String body);

    @DELETE("/api/v1/{like_type}/{id}/like")
    Response unlike(@Path("like_type") String likeType, @Path("id") long id);

    /**
     * getLike and getLikes use the same endpoint. getLike sends one id; getLikes sends each id in
     * the list as its own likeable_ids[] parameter.
     */
    @GET("/api/v2/account/likes")
    LikesResponseDto getLike(@Query("likeable_type") String likeableType, @Query("likeable_ids[]") long id);

    @GET("/api/v2/account/likes")
    LikesResponseDto getLikes(@Query("likeable_type") String likeableType, @Query("likeable_ids[]") List<Long> ids);

    /**
     * The vote is addressed by question id, not by poll id.
     */
    @POST("/api/v1/polling/questions/{question_id}/vote")
    Response voteOnPoll(@Path("question_id") long questionId, @Body String body);

    /**
     * The url goes in the query and the int is only the body. The answer is returned raw.
     */
    @POST("/api/v1/external_link_requests")
    Response getLinkPreview(@Body int body, @Query("url") String url);

    /**
     * The answer is converted into S3UploadParameters.
     */
    @POST("/api/v1/upload_parameters")
    S3UploadParameters retrieveUploadParameters(@Body String body);

    /**
     * The new avatar is given by url in the query, not sent as image data.
     */
    @POST("/api/v1/account/avatar")
    UserAccountResponse updateAvatar(@Query("url") String url, @Body String body);

    // Videos

    @GET("/api/v1/videos/{video_id}/url")
    String getVideoUrl(@Path("video_id") long videoId);

    /**
     * Each video has its own ad call, keyed by the video's long id.
     */
    @GET("/api/v1/videos/{video_id}/ad")
    VideoAdResponse getVideoAd(@Path("video_id") long videoId);

    // Hashtags

    @GET("/api/v1/hashtags/search")
    HashtagSearchResponse searchHashtags(@Query("query") String query);

    /**
     * Retrofit URL-encodes path values by default, so the tag text is escaped before it is placed
     * in the path.
     */
    @POST("/api/v1/hashtags/{hashtag}/follow")
    Response followHashtag(@Path("hashtag") String hashtag, @Body String body);

    /**
     * Uses the same path as followHashtag, with DELETE.
     */
    @DELETE("/api/v1/hashtags/{hashtag}/follow")
    Response unfollowHashtag(@Path("hashtag") String hashtag);

    // Events, music and the archive

    @GET("/api/v1/events")
    Events getEvents(@Query("direction") String direction);

    /**
     * album_type filters which albums are listed.
     */
    @GET("/api/v1/music_albums")
    ArchiveItems getMusicAlbums(@Query("album_type") String albumType);

    @GET("/api/v1/music_albums/{id}")
    MusicAlbumResponse getMusicAlbum(@Path("id") long albumId);

    /**
     * Records one play of a track. The body is only the dummy content.
     */
    @POST("/api/v1/tracks/{track_id}/plays")
    Response trackPlay(@Path("track_id") long trackId, @Body String body);

    @GET("/api/v1/archive/folders/{folder_id}")
    ArchiveFolderResponse getArchiveFolder(@Path("folder_id") String folderId);

    /**
     * Fetches a folder by tag rather than by id, and answers with the same ArchiveFolderResponse
     * type.
     */
    @GET("/api/v1/archive/tagged_folders/{tag}")
    ArchiveFolderResponse getTaggedArchiveFolder(@Path("tag") String tag);

    @GET("/api/v1/archive/folders/{folder_id}/folders")
    ArchiveItems getArchiveFolders(@Path("folder_id") String folderId);

    /**
     * asset_type narrows which files of the folder are listed.
     */
    @GET("/api/v1/archive/folders/{folder_id}/files")
    ArchiveItems getArchiveFiles(@Path("folder_id") String folderId, @Query("asset_type") String assetType);

    /**
     * folderId is a nullable Long. Retrofit leaves out query parameters whose value is null, so
     * folderId and tag are optional filters.
     */
    @GET("/api/v1/archive/all_content")
    ArchiveItems getArchiveAllContent(@Query("folder_id") Long folderId, @Query("asset_type") String assetType,
                                      @Query("tag") String tag);

    @GET("/api/v1/archive/search")
    ArchiveItems searchArchive(@Query("query") String query);

    /**
     * This uses the v2 path and a long article id.
     */
    @GET("/api/v2/articles/{article_id}")
    ArticleAsset getArticleAsset(@Path("article_id") long articleId);

    // Conversations and messages

    @GET("/api/v1/conversations")
    Conversations getConversations();

    /**
     * The conversation id is a long here, but the calls below take it as a String.
     */
    @GET("/api/v1/conversations/{conversation_id}")
    Conversation getConversation(@Path("conversation_id") long conversationId);

    @POST("/api/v1/conversations")
    Conversation createConversation(@Body CreateConversationRequest request);

    /**
     * Deletes the user's participation, which takes the user out of the conversation.
     */
    @DELETE("/api/v1/conversations/{conversation_id}/participation")
    Response leaveConversation(@Path("conversation_id") String conversationId);

    @GET("/api/v1/conversations/{conversation_id}/messages")
    Messages getMessages(@Path("conversation_id") String conversationId);

    @POST("/api/v1/conversations/{conversation_id}/messages")
    MessageResponse createMessage(@Path("conversation_id") String conversationId, @Body CreateMessageRequest request);

    /**
     * Marks a single message as read, by its String id.
     */
    @POST("/api/v1/messages/{message_id}/read")
    Response markMessageRead(@Path("message_id") String messageId, @Body String body);

    // People, friends and follows

    @GET("/api/v1/users/search")
    GroupMembersResponse searchPeopleByName(@Query("name") String name);

    /**
     * The user id is an int here, but a long in follow, unfollow, ignore and unfriend.
     */
    @GET("/api/v1/users/{user_id}")
    Participant getUser(@Path("user_id") int userId);

    @POST("/api/v1/users/{user_id}/follow")
    Response followUser(@Path("user_id") long userId, @Body String body);

    @DELETE("/api/v1/users/{user_id}/follow")
    Response unfollowUser(@Path("user_id") long userId);

    @POST("/api/v1/users/{user_id}/ignore")
    Response ignoreUser(@Path("user_id") long userId, @Body String body);

    /**
     * page and per_page are sent as Strings.
     */
    @GET("/api/v1/friends")
    Friends getFriends(@Query("page") String page, @Query("per_page") String perPage);

    @DELETE("/api/v1/friends/{user_id}")
    Response unfriend(@Path("user_id") long userId);

    /**
     * Lists friend requests, and answers with FriendRequests.
     */
    @GET("/api/v1/friend_requests")
    FriendRequests getFriendRequests();

    @POST("/api/v1/friend_requests")
    SendFriendRequestResponse sendFriendRequest(@Body SendFriendRequestParams params);

    /**
     * Cancelling and accepting take the user id as a String; ignoring takes a long.
     */
    @DELETE("/api/v1/friend_requests/{user_id}")
    Response cancelFriendRequest(@Path("user_id") String userId);

    @POST("/api/v1/friend_requests/{user_id}/accept")
    Response acceptFriendRequest(@Path("user_id") String userId, @Body String body);

    @POST("/api/v1/friend_requests/{user_id}/ignore")
    Response ignoreFriendRequest(@Path("user_id") long userId, @Body String body);

    // Groups

    @GET("/api/v1/groups")
    Groups getGroups();

    /**
     * Sends no query text.
     */
    @GET("/api/v1/groups/search")
    Groups searchGroups();

    /**
     * Groups are addressed by a String key, not by a numeric id.
     */
    @GET("/api/v1/groups/{group_key}")
    GroupResponse getGroup(@Path("group_key") String groupKey);

    @GET("/api/v1/groups/{group_key}/members")
    GroupMembersResponse getGroupMembers(@Path("group_key") String groupKey);

    /**
     * Joining is a POST and leaving is a DELETE on the same memberships path.
     */
    @POST("/api/v1/groups/{group_key}/memberships")
    GroupJoinResponse joinGroup(@Path("group_key") String groupKey, @Body String body);

    @DELETE("/api/v1/groups/{group_key}/memberships")
    Response leaveGroup(@Path("group_key") String groupKey);

    @GET("/api/v1/groups/{group_key}/membership_requests")
    GroupMembershipRequestsResponse getGroupMembershipRequests(@Path("group_key") String groupKey);

    /**
     * Deletes the user's own pending request to join the group.
     */
    @DELETE("/api/v1/groups/{group_key}/membership_requests")
    Response cancelGroupJoinRequest(@Path("group_key") String groupKey);

    /**
     * The int body is listed first. Retrofit matches parameters by their annotations, so their
     * order does not matter.
     */
    @POST("/api/v1/groups/{group_key}/membership_requests/{user_id}/approve")
    Response approveMembershipRequest(@Body int body, @Path("group_key") String groupKey, @Path("user_id") long userId);

    @POST("/api/v1/groups/{group_key}/membership_requests/{user_id}/decline")
    Response declineMembershipRequest(@Body int body, @Path("group_key") String groupKey, @Path("user_id") long userId);

    // Notification centre

    @GET("/api/v1/activities")
    NotificationActivityResponse getNotificationActivities();

    /**
     * Fetches only the total count of activities, not the activities themselves.
     */
    @GET("/api/v1/activities/total_count")
    NotificationActivitiesTotalCountResponse getNotificationActivitiesTotalCount();

    @POST("/api/v1/activities/seen")
    Response markActivitiesSeen(@Body String body);

    /**
     * Marks one activity as seen, where the call above marks all of them.
     */
    @POST("/api/v1/activities/{activity_id}/seen")
    Response markActivitySeen(@Path("activity_id") String activityId, @Body String body);

    // Live streams and purchases

    @POST("/api/v1/livestreams")
    CreateLivestreamResponse createLivestream(@Body CreateLiveStreamRequest request);

    /**
     * The livestream id is a String. The update is sent as a partial PATCH.
     */
    @PATCH("/api/v1/livestreams/{livestream_id}")
    Response updateLivestream(@Path("livestream_id") String livestreamId, @Body UpdateLivestreamRequest request);

    /**
     * Sends a purchase record and returns the raw Response.
     */
    @POST("/api/v1/purchases")
    Response purchase(@Body PurchaseRequest request);
}
