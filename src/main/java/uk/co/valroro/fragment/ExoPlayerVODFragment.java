/*
 * Plays one video, optionally preceded by an ad, through a DemoPlayer, and overlays buffering and
 * error messages, automatic retries and like, comment and share actions for the post the video
 * belongs to. newInstance packs the arguments and onCreateView unpacks them. onResume, or becoming
 * visible inside a view pager, calls subscribeToObservables, which wires the service streams to UI
 * handlers and then calls loadInitialSource. That either prepares the player straight from a URL,
 * fetches the post, or asks for the video URL, whose result later reaches preparePlayer.
 * pausePlayback undoes all of this, saving the position first. currentUri, needsPrepare and
 * resumePosition are shared by the player, retry and lifecycle code and decide what the next
 * preparePlayer call does.
 */
package uk.co.valroro.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.share.model.ShareLinkContent;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit.RetrofitError;

import rx.functions.Action1;

import uk.co.valroro.api.AssetType;
import uk.co.valroro.api.request.LikeParams;
import uk.co.valroro.api.request.ShareLinkRequest;
import uk.co.valroro.api.response.PostShareLinkResponse;
import uk.co.valroro.api.response.VideoAdResponse;
import uk.co.valroro.api.service.CreateLikeService;
import uk.co.valroro.api.service.DeleteLikeService;
import uk.co.valroro.api.service.PostDatabase;
import uk.co.valroro.api.service.PostService;
import uk.co.valroro.api.service.ShareLinkService;
import uk.co.valroro.api.service.VideoAdUrlService;
import uk.co.valroro.api.service.VideoUrlService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.application.media.EventPublisher;
import uk.co.valroro.dialog.EmailConfirmationFragment;
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.PostShareHelper;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.Post;
import uk.co.valroro.model.User;
import uk.co.valroro.player.DashChunkSourceFactory;
import uk.co.valroro.player.DashRendererBuilder;
import uk.co.valroro.player.DemoPlayer;
import uk.co.valroro.player.ExtractorRendererBuilder;
import uk.co.valroro.player.PlayerException;
import uk.co.valroro.player.VideoTypeDetector;
import uk.co.valroro.view.SlideContainer;
import uk.co.valroro.view.SlideTouchListener;
import uk.co.valroro.windowcleanerap.R;

/**
 * isPlayerReady and isPlayerActive further down are overrides, so whoever consults them through
 * the supertype sees this fragment's player state.
 */
public class ExoPlayerVODFragment extends BaseFragment implements SlideTouchListener {
    private static final String TAG = "ExoPlayerVODFragment";

    /**
     * Records whether audioFocusManager is registered, so that register and unregister are each
     * called only once per pairing however often resume and pause repeat.
     */
    private boolean audioFocusHeld = false;
    private String userAgent = "User-Agent";
    /**
     * The URI actually handed to the player: adUri while the ad plays and videoUri afterwards.
     * While it is null, preparePlayer builds nothing.
     */
    private Uri currentUri;
    private Uri videoUri, adUri;
    /**
     * In crop mode, extractor sources get MediaCodec's scale-to-fit-with-cropping; in fit mode,
     * setAspectRatio resizes videoFrame instead.
     */
    private ScaleMode scaleMode;

    private AudioCapabilitiesReceiver audioFocusManager;
    /**
     * Last capabilities accepted by audioListener. It starts null, so the first callback that
     * arrives while a player exists always counts as a change and rebuilds the player.
     */
    private AudioCapabilities currentAudioTrack;

    // Player
    private MediaController mediaController;
    private DemoPlayer player;
    /**
     * Gate for preparePlayer. It is set in onCreate and by every releasePlayer that frees a
     * player, and cleared once a player has been prepared, so repeated calls do not prepare twice.
     */
    private boolean needsPrepare;
    private boolean controlsEnabled;
    private boolean hasError = false;
    /**
     * Bit mask from the arguments, tested by hasFlag: 1 shows the mute control, 2 sets
     * controlsEnabled, 4 loops, 8 shows the controls from the start, 16 adds the seek buttons, 32
     * shows the post options when playback ends.
     */
    private int flags = 0;
    // 1 = idle, 2 = preparing, 3 = buffering, 4 = ready, 5 = ended
    private int playerState = 1;
    /**
     * -1 means no saved position. preparePlayer seeks only when the value is above zero and then
     * sets it to 0, so a saved position is used once.
     */
    private long resumePosition = -1;
    private VideoTypeDetector.VideoType sourceType;

    // Activity
    private Activity activity;
    /**
     * When true, subscriptions follow the visibility hint as well as onResume, so pages that are
     * off screen do not play.
     */
    private boolean inViewPager;
    private PlaybackListener playbackListener;

    // Retry
    private Handler handler2 = new Handler();
    /**
     * Number of reloads scheduled by scheduleRetry; once it reaches 5, errors show the failure
     * message without a further attempt.
     */
    private int retryCount;
    /**
     * Read from the "hideCloseButton" argument, which newInstance does not put, so it stays false
     * unless a caller adds that key.
     */
    private boolean hideCloseButton = false;

    // Api data
    private Post post;
    /**
     * A value of -1 in either field means absent, for the fallback order in loadInitialSource.
     */
    private long postId, videoId;
    private ShareTarget shareTarget;
    /**
     * Set when a like or unlike request starts and cleared by its success or error handler, so
     * taps in between are ignored.
     */
    private boolean likeInProgress;

    @BindView(R.id.close_button) View closeButton;
    @BindView(R.id.root) ViewGroup rootView;
    @BindView(R.id.surface_view) SurfaceView surfaceView;
    @BindView(R.id.texture_view) SlideContainer textureView;
    @BindView(R.id.video_frame) AspectRatioFrameLayout videoFrame;

    @BindView(R.id.post_video_options) View postVideoOptionsLayout;
    @BindView(R.id.mediaPlayerInfoOverlay) View infoOverlay;
    @BindView(R.id.mediaPlayerInfo) TextView mediaPlayerInfo;
    @BindView(R.id.bufferingProgress) ProgressBar bufferingProgress;

    @BindView(R.id.like_btn_img) ImageView likeButtonImg;
    @BindView(R.id.like_progress) ProgressBar likeProgress;
    @BindView(R.id.post_video_options_bottom) View postVideoOptionsBottom;
    @BindView(R.id.share_label) TextView shareLabel;
    @BindView(R.id.post_video_divider) View postVideoDivider;
    /**
     * The injected field names differ from their types; the calls below go through the types, for
     * example shareDialog is the EventPublisher that receives publishShareClicked.
     */
    @Inject EventPublisher shareDialog;
    @Inject LocalDataStorage volumeController;
    @Inject ShareLinkService shareLinkService;
    @Inject PostService postService;
    @Inject CreateLikeService createLikeService;
    @Inject DeleteLikeService deleteLikeService;
    @Inject PostDatabase postDatabase;
    @Inject UserHelper sessionManager;
    @Inject DeepLinkHandler shareHelper;

    @BindView(R.id.video_controls_overlay) View videoControlsOverlay;
    @BindView(R.id.video_like_button) LinearLayout videoLikeButton;
    @BindView(R.id.video_corner_like_button_text) TextView videoCornerLikeButton;
    @BindView(R.id.video_comment_button) LinearLayout videoCommentButton;
    @BindView(R.id.video_share_all_button_image) ImageView shareAllButton;
    @BindView(R.id.video_share_fb_button_image) ImageView shareFbButton;
    @BindView(R.id.video_share_twitter_button_image) ImageView tweetButton;
    @Inject VideoUrlService videoUrlService;
    @Inject VideoAdUrlService videoAdUrlService;
    /**
     * The selected state mirrors the stored muted preference: selected means muted.
     */
    @BindView(R.id.mute_switch) AppCompatImageView muteView;

    /**
     * Keys written here are read back in onCreateView. A null initialUrl is left out, so videoUri
     * stays null and loading falls back to postId or videoId. videoId and postId are unboxed for
     * putLong, so passing null throws NullPointerException, and mode must be non-null for
     * mode.name().
     */
    public static ExoPlayerVODFragment newInstance(int flags,
                                                   ScaleMode mode,
                                                   String initialUrl,
                                                   Long videoId,
                                                   Long postId,
                                                   boolean liked,
                                                   boolean inViewPager) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", videoId);
        bundle.putInt("flags", flags);
        bundle.putLong("post_id", postId);
        bundle.putBoolean("IS_IN_VIEW_PAGER", inViewPager);
        bundle.putBoolean("liked", liked);
        if (initialUrl != null)
            bundle.putString("initialUrl", initialUrl);
        bundle.putString("playerMode", mode.name());
        ExoPlayerVODFragment fragment = new ExoPlayerVODFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        // Only pager pages react here; a standalone fragment is driven by onResume and onPause
        // alone. Hiding a page saves its position and releases its player; showing it subscribes
        // again, which also starts loading.
        super.setUserVisibleHint(isVisible);

        // In case of view pager - if page is not visible release the player
        if (inViewPager && !isVisible)
            pausePlayback();

        //In case of becoming visible
        if (inViewPager && isVisible)
            subscribeToObservables();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity stored by onAttach, which the fragment lifecycle runs before onCreate.
        audioFocusManager = new AudioCapabilitiesReceiver(activity, audioListener);
        needsPrepare = true;

        // Injected services are first used in subscribeToObservables, which runs from onResume or
        // a visibility change, both after this.
        DiscipleApplication.component.inject(this);
    }

    /**
     * Looks up the platform "status_bar_height" dimension by name. getIdentifier returns 0 when no
     * such resource exists, and the height then stays 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defaults to liked both when there are no arguments and when the "liked" key is missing.
        boolean initialLike = true;
        Bundle arguments = getArguments();
        if (arguments != null) {
            flags = arguments.getInt("flags");
            videoUri = arguments.getString("initialUrl") == null ? null : Uri.parse(arguments.getString("initialUrl"));
            currentUri = videoUri;
            // valueOf throws if "playerMode" is missing or is not a ScaleMode name, so arguments
            // must come from newInstance or hold a valid mode.
            scaleMode = ScaleMode.valueOf(arguments.getString("playerMode"));
            postId = arguments.getLong("post_id");
            videoId = arguments.getLong("id");
            hideCloseButton = arguments.getBoolean("hideCloseButton");
            inViewPager = arguments.getBoolean("IS_IN_VIEW_PAGER");
            initialLike = arguments.getBoolean("liked", true);
        }

        View view = inflater.inflate(R.layout.fragment_exoplayer_vod, container, false);
        ButterKnife.bind(this, view);


        if (closeButton != null) {
            // Pushes the close button below the status bar. The cast requires the button's parent
            // in the layout to be a FrameLayout.
            int statusBarHeight = getStatusBarHeight();
            ((FrameLayout.LayoutParams) closeButton.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }

        if (textureView != null) {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }

        // 1.778 is roughly 16:9 and serves as the frame shape until onVideoSizeChanged reports the
        // real size. It only takes effect in fit mode.
        setAspectRatio(1.778f);

        videoLikeButton.setOnClickListener(likeClickListener);
        videoCornerLikeButton.setOnClickListener(likeClickListener);

        videoCommentButton.setOnClickListener(commentClickListener);

        shareAllButton.setOnClickListener(shareAllListener);
        shareFbButton.setOnClickListener(facebookShareListener);
        tweetButton.setOnClickListener(twitterShareListener);
        // Has no effect when postId is negative, so standalone videos keep the layout's default
        // like button.
        updateLikeButton(initialLike);

        return view;
    }

    /**
     * Runs on each resume or on becoming visible, and pausePlayback drops these subscriptions
     * again with unsubscribeAll. Audio registration comes first so a player built during loading
     * is covered.
     */
    private void subscribeToObservables() {
        requestAudioFocus();

        subscribeService(shareLinkService, new Action1<PostShareLinkResponse>() {
            @Override
            public void call(PostShareLinkResponse shareLinkResponse) {
                // shareTarget was set by the button that requested this link, and it picks the
                // destination: a Facebook dialog, a tweet composer holding the URL, or the general
                // share helper.
                if (shareTarget == ShareTarget.FACEBOOK) {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(shareLinkResponse.getPostShareLink().getUrl()))
                            .build();
                    com.facebook.share.widget.ShareDialog.show(ExoPlayerVODFragment.this, content);
                } else if (shareTarget == ShareTarget.TWITTER) {
                    new com.twitter.sdk.android.tweetcomposer.TweetComposer.Builder(getActivity())
                            .text(shareLinkResponse.getPostShareLink().getUrl())
                            .show();
                } else if (shareTarget == ShareTarget.ALL) {
                    new PostShareHelper().share(post, getActivity(), shareLinkResponse);
                }
            }
        });

        subscribeService(createLikeService, new Action1<Post>() {
            @Override
            public void call(Post updatedPost) {
                // Copies only liked and likesCount onto the current post instead of replacing it,
                // then clears the debounce so the next tap is accepted.
                likeInProgress = false;
                post.setLiked(updatedPost.isLiked());
                post.setLikesCount(updatedPost.getLikesCount());
                refreshLikeState();
            }
        });

        subscribeObservable(createLikeService.errorObservable(), new Action1<RetrofitError>() {
            @Override
            public void call(RetrofitError retrofitError) {
                // On failure the post is unchanged, so refreshLikeState puts the button back to
                // the post's existing state and hides the spinner.
                likeInProgress = false;
                refreshLikeState();
            }
        });

        subscribeObservable(deleteLikeService.errorObservable(), new Action1<RetrofitError>() {
            @Override
            public void call(RetrofitError retrofitError) {
                likeInProgress = false;
                refreshLikeState();
            }
        });


        subscribeService(deleteLikeService, new Action1<Post>() {
            @Override
            public void call(Post updatedPost) {
                likeInProgress = false;
                post.setLiked(updatedPost.isLiked());
                post.setLikesCount(updatedPost.getLikesCount());
                refreshLikeState();
            }
        });

        subscribeService(postService, new Action1<Post>() {
            public void call(Post newPost) {
                // Replaces the post as a whole; a post that cannot be shared has its divider,
                // share label and bottom options hidden.
                post = newPost;
                if (post.isShareable() == false) {
                    postVideoDivider.setVisibility(View.GONE);
                    shareLabel.setVisibility(View.GONE);
                    postVideoOptionsBottom.setVisibility(View.GONE);
                }
                refreshLikeState();
            }
        });

        subscribeObservable(videoUrlService.asObservable(), new Action1<String>() {
            public void call(String url) {
                // The fetched URL becomes the current source. preparePlayer acts only while
                // needsPrepare is still true.
                currentUri = Uri.parse(url);
                preparePlayer();
            }
        });

        subscribeObservable(videoUrlService.errorObservable(), new Action1<RetrofitError>() {
            public void call(RetrofitError t) {
                showState(PlayerState.error);
            }
        });

        subscribeObservable(videoAdUrlService.asObservable(),new Action1<VideoAdResponse>() {
            public void call(VideoAdResponse data) {
            }
        });
        // Called after all subscriptions exist, so the responses it triggers reach the handlers
        // above.
        loadInitialSource();
    }

    /**
     * Priority is URL, then post, then video id. For example, with no URL, postId 42 and videoId
     * 7, only postService.update(42) runs, and that handler loads the post but does not start
     * playback.
     */
    private void loadInitialSource() {
        if (currentUri != null) {
            preparePlayer();
        }
        else if (postId != -1) {
            postService.update(postId);
        }
        else if (videoId != -1) {
            videoUrlService.update(videoId);
        }

    }

    /**
     * The position is read before releasePlayer nulls the player. The pending reload is removed so
     * a retry cannot rebuild the player while the fragment is paused.
     */
    private void pausePlayback() {
        if (player != null) {
            resumePosition = player.getCurrentPosition();
        }
        abandonAudioFocus();
        releasePlayer();
        handler2.removeCallbacks(reloadRunnable);
        unsubscribeAll();
        hideControls();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pager page that is not visible waits for setUserVisibleHint(true) to subscribe.
        if (!inViewPager) {
            subscribeToObservables();

        } else if (inViewPager && getUserVisibleHint()) {
            subscribeToObservables();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    /**
     * Reports the last saved position and whether the ad was current, unless the player's last
     * state was 5 (ended).
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 5 = ended
        if (playerState != 5)
            if (playbackListener != null)
                playbackListener.onPlaybackPaused(adUri == currentUri, resumePosition);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Shows the mute toggle only when flag 1 is set. Each tap flips between mute and unmute
     * according to the view's selected state.
     */
    private void setupMuteControl(boolean flag) {
        if (flag) {
            syncMuteState();
            muteView.setVisibility(View.VISIBLE);
            muteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!muteView.isSelected()) {
                        mute();
                    } else {
                        unmute();
                    }
                }
            });
        } else {
            muteView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without a player, so the stored preference and the icon change only together
     * with the actual output.
     */
    public void mute() {
        if (player != null) {
            player.setMuted(true);
            volumeController.setMuted(true);
            muteView.setSelected(true);
        }
    }

    public void unmute() {
        if (player != null) {
            player.setMuted(false);
            volumeController.setMuted(false);
            muteView.setSelected(false);
        }
    }

    /**
     * Bitwise test; flags 10 (2 and 8) gives true for 2 and 8 and false for 4. Each flag is a
     * single positive bit, so "> 0" works.
     */
    private boolean hasFlag(int flag) {
        return (flag & flags) > 0;
    }

    /**
     * Applies the stored mute preference to a newly created player; before a player exists it
     * changes nothing.
     */
    private void syncMuteState() {
        boolean muted = volumeController.isMuted();
        if (player != null) {
            if (muted) {
                muteView.setSelected(true);
                player.setMuted(true);
            } else {
                muteView.setSelected(false);
                player.setMuted(false);
            }
        }
    }

    /**
     * The guarded block builds a player if none exists, prepares it and attaches the surface, and
     * it runs only with a URI, needsPrepare set and a live activity. The controller and touch
     * setup after it runs on every call, guarded or not.
     */
    private void preparePlayer() {

        if (currentUri != null && needsPrepare && activity != null && !activity.isFinishing()) {

            if (player == null) {
                DemoPlayer.RendererBuilderCallback builderCallback = null;

                // Only ExtractorRendererBuilder receives this mode; the remoteHls branch passes a
                // DashRendererBuilder with a DashChunkSourceFactory instead.
                int videoScalingMode = scaleMode == ScaleMode.crop ? MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING : MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT;
                sourceType = new VideoTypeDetector().detectType(currentUri.toString());
                switch (sourceType) {

                    case remoteHls:
                        builderCallback = new DashRendererBuilder(activity, userAgent, currentUri.toString(), new DashChunkSourceFactory());
                        break;
                    case remoteMp4:
                    case localMp4:
                        builderCallback = new ExtractorRendererBuilder(activity, userAgent, currentUri, videoScalingMode);
                        break;
                    default:
                        // A source of unknown type shows the error state and returns before any
                        // controls are set up.
                        showState(PlayerState.error);
                        return;
                }

                // The second argument tells the player whether this source is the ad.
                player = new DemoPlayer(builderCallback, currentUri == adUri);
                player.addListener(playerListener);
                player.setInfoListener(playerStatsListener);
            }

            player.prepare();

            Surface surface;
            // The SurfaceView is preferred. Otherwise the TextureView's SurfaceTexture is used,
            // which exists once onSurfaceTextureAvailable has fired; that callback calls
            // preparePlayer again while needsPrepare is still set.
            if (surfaceView != null)
                surface = surfaceView.getHolder().getSurface();
            else {
                SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
                surface = new Surface(surfaceTexture);
            }

            player.setSurface(surface);
            player.setPlayWhenReady(true);

            // Seeks once to a saved position and then resets it. A position of 0 from a retry
            // therefore restarts from the beginning.
            if (resumePosition > 0) {
                player.seekTo(resumePosition);
                resumePosition = 0;
            }

            needsPrepare = false;

            if (playbackListener != null)
                playbackListener.onPlayingChanged(adUri == currentUri);
        }

        // Mute Controls (flag 1)
        setupMuteControl(hasFlag(1));

        // Playback controls (flag 2)
        controlsEnabled = hasFlag(2);

        // Setup playback control UI, flag 16 enables the fast-forward and rewind buttons
        if (mediaController == null) {
            // Created once and kept across player rebuilds; hasFlag(16) decides whether the
            // fast-forward and rewind buttons appear.
            mediaController = new MediaController(activity, hasFlag(16));
            mediaController.setAnchorView(rootView);
        }
        mediaController.setVisibility(View.INVISIBLE);

        // Both listeners are replaced on each call, so repeated prepares do not stack handlers.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    return mediaController.dispatchKeyEvent(event);
                } else {
                    return false;
                }
            }
        });

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Toggles on ACTION_DOWN and sends performClick on ACTION_UP. Returning true
                // consumes the whole gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    toggleControls();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                return true;
            }
        });

        // Show the controls from the start (flag 8)
        if (hasFlag(8)) {
            mediaController.setVisibility(View.VISIBLE);
        }

        // Connects the controller to the current player's control object, so a rebuilt player is
        // picked up here.
        if (player != null) {
            mediaController.setMediaPlayer(player.getPlayerControl());
            mediaController.setEnabled(true);
        }
    }

    /**
     * needsPrepare is set only when a player was actually released; with no player, the flag is
     * left as it was.
     */
    private void releasePlayer() {
        Logger2.debug("Releasing Player");
        if (player != null) {
            player.release();
            player = null;
            needsPrepare = true;
        }
    }

    /**
     * Release first so needsPrepare is true and preparePlayer builds a fresh player for the
     * current URI.
     */
    public void restartPlayer() {
        releasePlayer();
        preparePlayer();
    }

    /**
     * Plays video from the url.
     *
     * @param videoUri The video url.
     */
    public void playVideo(Uri videoUri, Uri adUri) {
        // With an ad, the ad plays first and the ended handler switches to videoUri afterwards.
        // videoUri must be non-null when adUri is null, because it is logged through toString.
        this.adUri = adUri;
        this.videoUri = videoUri;

        if (adUri != null) {
            this.currentUri = adUri;
            Logger2.debug("PLaying:  AD VIDEO: " + this.adUri.toString());
        }
        else {
            this.currentUri = videoUri;
            Logger2.debug("PLaying:  VIDEO: " + this.videoUri.toString());
        }

        releasePlayer();
        // Forced true because releasePlayer leaves the flag unchanged when no player existed yet.
        needsPrepare = true;

        preparePlayer();
    }

    private void requestAudioFocus() {
        if (!audioFocusHeld) {
            // The receiver's callbacks go to audioListener; the flag keeps repeated calls from
            // registering twice.
            audioFocusManager.register();
            audioFocusHeld = true;
        }
    }

    private void abandonAudioFocus() {
        if (audioFocusHeld) {
            audioFocusManager.unregister();
            audioFocusHeld = false;
        }
    }

    @Override
    public boolean isPlayerReady() {
        // 4 = ready
        return (player != null && player.getPlaybackState() == 4);
    }

    @Override
    public boolean isPlayerActive() {
        // 3 = buffering
        return (player != null && (player.getPlaybackState() == 3 || !hasError));
    }

    /**
     * The close button is hidden only when the controller was showing; otherwise both are left as
     * they are.
     */
    private void hideControls() {
        if (mediaController != null && mediaController.isShowing()) {
            mediaController.hide();

            if (closeButton != null)
                closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * show(0) keeps the controller visible until it is toggled again. The close button follows it
     * unless hideCloseButton is set.
     */
    private void toggleControls() {
        if (player == null || mediaController == null)
            return;

        if (mediaController.isShowing()) {
            mediaController.hide();

            if (closeButton != null)
                closeButton.setVisibility(View.GONE);
        } else {
            mediaController.show(0);

            if (closeButton != null && !hideCloseButton)
                closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only fit mode resizes the frame; crop mode leaves the frame's shape alone and lets the
     * scaling mode fill it.
     */
    private void setAspectRatio(float ratio) {
        if (scaleMode == ScaleMode.fit) {
            videoFrame.setAspectRatio(ratio);
        }
    }

    /**
     * Stores the resume position and replaces any pending reload with one after delaySec seconds;
     * 5 becomes 5000 ms. With retryCount at 5, it only shows the error. The position is stored
     * even then.
     */
    private void scheduleRetry(int delaySec, long currentPos) {
        resumePosition = currentPos;

        if (retryCount < 5) {
            handler2.removeCallbacks(reloadRunnable);
            handler2.postDelayed(reloadRunnable, delaySec * 1000);

            retryCount++;
        } else {
            showState(PlayerState.error);
        }
    }

    /**
     * Show state according to {@link uk.co.valroro.fragment.ExoPlayerVODFragment.PlayerState}
     *
     * @param state
     */
    public void showState(final PlayerState state) {
        // A Handler built with no arguments uses the looper of the thread that created the
        // fragment, so posting here lets any caller update the views.
        handler2.post(new Runnable() {
            @Override
            public void run() {
                // All overlay views are reset first and each case turns on only what it needs;
                // ready leaves every overlay hidden.
                bufferingProgress.setVisibility(View.GONE);

                mediaPlayerInfo.setVisibility(View.GONE);
                infoOverlay.setVisibility(View.GONE);

                switch (state) {
                    case ready:
                        surfaceView.setVisibility(View.VISIBLE);
                        break;
                    case buffering:
                        infoOverlay.setVisibility(View.VISIBLE);
                        bufferingProgress.setVisibility(View.VISIBLE);
                        mediaPlayerInfo.setVisibility(View.VISIBLE);
                        mediaPlayerInfo.setText(R.string.livestream_status_buffering);
                        break;
                    case error:
                        infoOverlay.setVisibility(View.VISIBLE);
                        mediaPlayerInfo.setVisibility(View.VISIBLE);
                        mediaPlayerInfo.setText(R.string.error_video_player_failed);
                        break;
                    case streamError:
                        infoOverlay.setVisibility(View.VISIBLE);
                        bufferingProgress.setVisibility(View.VISIBLE);
                        mediaPlayerInfo.setVisibility(View.VISIBLE);
                        mediaPlayerInfo.setText(R.string.livestream_status_server_or_artist_issue_retrying);
                        break;
                    case userConnectivity:
                        infoOverlay.setVisibility(View.VISIBLE);
                        bufferingProgress.setVisibility(View.VISIBLE);
                        mediaPlayerInfo.setVisibility(View.VISIBLE);
                        mediaPlayerInfo.setText(R.string.error_message_network_desc);
                        break;
                }
            }
        });
    }

    public void setPlaybackListener(PlaybackListener l) {
        playbackListener = l;
    }
    
    /**
     * Does nothing until a post has loaded, since both buttons read their state from it.
     */
    private void refreshLikeState() {
        if (post == null) return;

        updateLikeButton(post.isLiked());
        updateCornerLikeButton(post.isLiked());
    }

    /**
     * Shows current liked state.
     * @param liked
     */
    private void updateLikeButton(boolean liked) {
        // A negative postId means there is no post, so the like UI is left alone.
        if (postId < 0) {
            return;
        }
        if (likeProgress != null) {
            likeProgress.setVisibility(View.GONE);
        }
        if (likeButtonImg != null) {
            likeButtonImg.setVisibility(View.VISIBLE);
        }

        likeButtonImg.setSelected(liked);

    }

    /**
     * The corner button is hidden when the post is liked, and shown when it is not, unless
     * playback has ended (state 5).
     */
    private void updateCornerLikeButton(boolean liked) {
        if (liked) {
            if (videoCornerLikeButton != null) {
                videoCornerLikeButton.setVisibility(View.GONE);
            }
        } else {
            // 5 = ended
            if (videoCornerLikeButton != null && playerState != 5) {
                videoCornerLikeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each share button records its target and then requests a share link; the reply is routed in
     * subscribeToObservables. post must already be loaded because its id is read directly.
     */
    private View.OnClickListener twitterShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareTarget = ShareTarget.TWITTER;
            shareLinkService.update(new ShareLinkRequest(post.getId()));
            shareDialog.publishShareClicked();
        }
    };

    private View.OnClickListener facebookShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareTarget = ShareTarget.FACEBOOK;
            shareLinkService.update(new ShareLinkRequest(post.getId()));
            shareDialog.publishShareClicked();
        }
    };

    private View.OnClickListener shareAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // shareAll is handed to FragmentExtensionsKt.checkOnline as a Function0 callback
            // rather than being run directly.
            FragmentExtensionsKt.checkOnline(ExoPlayerVODFragment.this, new Function0() {
                @Override
                public Object invoke() {
                    return shareAll();
                }

                Unit shareAll() {
                    shareTarget = ShareTarget.ALL;
                    shareLinkService.update(new ShareLinkRequest(post.getId()));
                    shareDialog.publishShareClicked();

                    return null;
                }
            });
        }
    };


    /**
     * Ignores taps while a request is pending or before the post loads. It swaps the icon for a
     * spinner and then deletes or creates the like depending on the current state; the handlers in
     * subscribeToObservables restore the icon.
     */
    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (likeInProgress || post == null) {
                Logger2.debug("debounced");
                return;
            }
            likeInProgress = true;
            likeProgress.setVisibility(View.VISIBLE);
            likeButtonImg.setVisibility(View.GONE);
            if (post.isLiked()) {
                deleteLikeService.update(new LikeParams(AssetType.posts, post.getId()));
            } else {
                createLikeService.update(new LikeParams(AssetType.posts, post.getId()));
            }
        }
    };

    /**
     * Users with a confirmed email get the post stored in postDatabase before it is opened; the
     * others are shown the email confirmation dialog.
     */
    private View.OnClickListener commentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (post == null) return;

            User currentUser = sessionManager.getCurrentUser();
            if (currentUser.checkEmailConfirmed(configurationService.getLatestConfiguration())) {
                postDatabase.put(post);
                new ProfileNavigator(getActivity()).openPost(post.getId(), false);
            } else {
                EmailConfirmationFragment.Companion.show(currentUser.getEmail(), getActivity().getSupportFragmentManager());
            }
        }
    };

    public Post getPost() {
        return post;
    }

    /**
     * A real change of capabilities rebuilds the player from the saved position. The same
     * capabilities only call setBackgrounded(false). When the player is null, the new value is not
     * recorded, so the first callback after a player exists still counts as a change.
     */
    private AudioCapabilitiesReceiver.Listener audioListener = new AudioCapabilitiesReceiver.Listener() {
        @Override
        public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
            boolean needsReset = !audioCapabilities.equals(currentAudioTrack);
            if (player != null && needsReset) {
                currentAudioTrack = audioCapabilities;
                resumePosition = player.getCurrentPosition();
                releasePlayer();
                preparePlayer();
            } else if (player != null) {
                player.setBackgrounded(false);
            }
        }
    };

    private DemoPlayer.Listener playerListener = new DemoPlayer.Listener() {
        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            // The state is stored before the switch so refreshLikeState and updateCornerLikeButton
            // see the new value.
            playerState = playbackState;
            switch (playbackState) {
                case 2:
                    Logger2.debug("STATE_PREPARING");
                    showState(PlayerState.buffering);
                    break;
                case 3:
                    Logger2.debug("STATE_BUFFERING");
                    showState(PlayerState.buffering);
                    refreshLikeState();
                    break;
                case 4:
                    Logger2.debug("STATE_READY");

                    // Once ready, the end-of-video options are hidden and the overlay tint is
                    // cleared, since they only apply after playback ends.
                    if (postVideoOptionsLayout != null) {
                        postVideoOptionsLayout.setVisibility(View.GONE);
                        videoControlsOverlay.setBackgroundColor(Color.TRANSPARENT);
                    }

                    showState(PlayerState.ready);
                    break;
                // End of playback. The checks run in this order: an ad switches to the main video,
                // then flag 4 loops, then flag 32 shows the post options, and otherwise the
                // activity closes.
                case 5:
                    // Ended
                    if (playbackListener != null)
                        playbackListener.onAdStateChanged(adUri == currentUri);

                    if (videoCornerLikeButton != null)
                        videoCornerLikeButton.setVisibility(View.GONE);

                    showState(PlayerState.ready);
                    if (currentUri == adUri) {
                        currentUri = videoUri;
                        // restartPlayer releases the ad player so needsPrepare is true again for
                        // videoUri.
                        restartPlayer();
                    } else if (hasFlag(4)) {
                        // Repeat the video
                        player.seekTo(0);
                    } else if (hasFlag(32)) {
                        // Show the post options
                        postVideoOptionsLayout.setVisibility(post == null ? View.GONE : View.VISIBLE);
                        videoControlsOverlay.setBackgroundResource(R.color.fixed_color_black_opacity_60);
                    } else if (activity != null) {
                        activity.finish();
                    }
            }
        }

        // Maps the exception to an error type. A connectivity loss retries from the current
        // position; stream and other errors retry with position 0, which preparePlayer treats as
        // starting from the beginning. The ignore type changes nothing beyond setting hasError.
        @Override
        public void onError(Exception e) {
            Logger2.error(TAG, "onError " + e.getMessage());

            hasError = true;

            PlayerException exception = new PlayerException(e);

            Logger2.error("onError: " + exception.errorType.name());

            switch (exception.errorType) {
                case streamError:
                    showState(PlayerState.streamError);
                    scheduleRetry(5, 0);
                    break;
                case ignore:
                    break;
                case userConnectivity:
                    showState(PlayerState.userConnectivity);
                    // Reads the position from the player, so a player must exist when this error
                    // type arrives.
                    scheduleRetry(5, player.getCurrentPosition());
                    break;
                default:
                    showState(PlayerState.error);
                    scheduleRetry(5, 0);
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            Logger2.debug(TAG, "onVideoSizeChanged: width:" + width + ", height:" + height + ", ratio:" + pixelWidthHeightRatio);
            // Float division, for example 1280 by 720 gives about 1.778. The frame ratio is used
            // when a SurfaceView exists or in fit mode; otherwise the TextureView container
            // resizes the video itself.
            float aspectRatio = (float) width / height;
            if (surfaceView != null || scaleMode == ScaleMode.fit) {
                setAspectRatio(aspectRatio);
            } else {
                textureView.adjustVideoSize(width, height, SlideContainer.SlideEdge.START_END);
            }
        }
    };

    /**
     * Registered as the player's info listener. Each body is empty, so load, decoder, bandwidth
     * and format events have no effect here.
     */
    private DemoPlayer.InfoListener playerStatsListener = new DemoPlayer.InfoListener() {

        @Override
        public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format, long mediaStartTimeMs, long mediaEndTimeMs) {
        }

        @Override
        public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs) {
        }

        @Override
        public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
        }

        @Override
        public void onDroppedFrames(int count, long elapsedMs) {
        }

        @Override
        public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
        }

        @Override
        public void onAudioFormatEnabled(Format format, int trigger, long mediaTimeMs) {
        }

        @Override
        public void onVideoFormatEnabled(Format format, int trigger, long mediaTimeMs) {
        }
    };

    /**
     * Posted by scheduleRetry. It skips the reload when there is no URI, otherwise it forces
     * needsPrepare and rebuilds the player for currentUri.
     */
    private Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {

            if (currentUri == null)
                return;

            Logger2.debug("Reloading...");
            needsPrepare = true;
            restartPlayer();
        }
    };

    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Prepares as soon as the texture exists if an earlier prepare call was still pending.
            if (needsPrepare) {
                preparePlayer();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning false tells TextureView not to release the SurfaceTexture itself when it
            // is destroyed.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    /**
     * Listener interface for player callbacks.
     */
    public interface PlaybackListener {
        /**
         * Called after each successful prepare, with whether the current source is the ad.
         */
        public void onPlayingChanged(boolean isPlayingAd);
        /**
         * Called from onDestroy unless playback had ended, with the last saved position.
         */
        public void onPlaybackPaused(boolean isPlayingAd, long currentPosition);
        /**
         * Called when a source finishes, before any switch from the ad to the main video.
         */
        public void onAdStateChanged(boolean isPlayingAd);
    }

    /**
     * Modes describing state of the UI.
     */
    public enum PlayerState {buffering, ready, error, streamError, userConnectivity}

    /**
     * Modes describing scaling of the UI.
     */
    public enum ScaleMode {crop, fit}

    /**
     * Set by the share buttons to tell the share-link handler which client should receive the URL.
     */
    private enum ShareTarget {FACEBOOK, TWITTER, ALL}
}
