/*
 * Full-screen activity that plays one video, optionally with an ad, in an ExoPlayerVODFragment and
 * reports playback events to PostTracker. onCreate reads the ids, flags and an optional ready-made
 * URL from the intent, then adds the player fragment. onResume subscribes to the URL and ad
 * services and starts a chain: fetch the video URL, fetch the ad URL when hasAd is set, then call
 * playVideo. A failed ad lookup still plays the video, while a failed URL fetch is only logged. On
 * back, a post held by the fragment is saved and its id returned as the activity result.
 */
package uk.co.valroro.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.URLUtil;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.functions.Action1;
import uk.co.valroro.api.response.VideoAdResponse;
import uk.co.valroro.api.service.PostDatabase;
import uk.co.valroro.api.service.VideoAdUrlService;
import uk.co.valroro.api.service.VideoUrlService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.application.media.PostTracker;
import uk.co.valroro.domain.posts.PostModel;
import uk.co.valroro.fragment.ExoPlayerVODFragment;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.ui.common.RequestCode;
import uk.co.valroro.windowcleanerap.R;

public class VideoPlayerActivity extends
       BaseActivity2 {

    /**
     * Created in addPlayerFragment during onCreate. requestVideoUrl, playVideo and onBackPressed
     * all assume it is already set.
     */
    private ExoPlayerVODFragment playerFragment;
    /**
     * Comes from the "videoUrl" extra or from videoUrlService. Once non-null, requestVideoUrl
     * plays at once, without a service call or ad lookup.
     */
    private String videoUrl;
    private String videoAdUrl;
    /**
     * Set to -1 when the intent has no "id" extra. It is the id used both to fetch the URL and to
     * look up the ad.
     */
    private long videoId;
    private long videoAdId;
    private boolean hasAd;
    private Long postId;
    private URLUtil urlUtil = new URLUtil();
    private Handler handler = new Handler();
    /**
     * Defaults to true and is replaced only when the intent carries a "liked" extra. The value is
     * then handed to the player fragment.
     */
    private Boolean liked = true;
    /**
     * Boxed, and set in onCreate before addPlayerFragment unboxes it. Building the fragment
     * earlier would unbox null and throw.
     */
    private Boolean callToActionEnabled;

    @Inject VideoUrlService videoUrlService;
    @Inject VideoAdUrlService videoAdUrlService;
    @Inject PostTracker videoAnalytics;
    @Inject PostDatabase postDatabase;
    @Inject PostModel postRepository;

    /**
     * Each callback reports the ad id as the played item while isAd is true and the video id
     * otherwise, always alongside the post id and the video id.
     */
    private ExoPlayerVODFragment.PlaybackListener playerListener = new ExoPlayerVODFragment.PlaybackListener() {
        @Override
        public void onPlayingChanged(boolean isAd) {
            videoAnalytics.trackPlayingChanged(postId, isAd ? videoAdId : videoId, videoId, isAd);
        }

        @Override
        public void onPlaybackPaused(boolean isAd, long currentTimeMs) {
            // The pause position is reported in whole seconds by integer division; for example,
            // 2999 ms becomes 2.
            videoAnalytics.trackPlaybackPaused(postId, isAd ? videoAdId : videoId, videoId, isAd, currentTimeMs / 1000);
        }

        @Override
        public void onAdStateChanged(boolean isAd) {
            videoAnalytics.trackAdStateChanged(postId, isAd ? videoAdId : videoId, videoId, isAd);
        }
    };

    /**
     * Builds extras under the same keys onCreate reads. It adds no "videoUrl" entry, so a caller
     * using only these arguments leaves the URL to be fetched through videoUrlService.
     */
    public static Bundle createArguments(final long id, final boolean hasAd, final long postId, final boolean liked, final boolean callToActionEnabled){
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putBoolean("hasAd", hasAd);
        args.putLong("postId", postId);
        args.putBoolean("call_to_action_enabled", callToActionEnabled);
        args.putBoolean("liked", liked);
        return args;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before any @Inject field is used. The services are first used in
        // onResume and the database and repository only on back.
        DiscipleApplication.getComponent().inject(this);

        setContentView(R.layout.activity_videoplayer);

        Intent intent = getIntent();
        if (intent.hasExtra("videoUrl")) {
            videoUrl = intent.getStringExtra("videoUrl");
            Logger2.info(videoUrl);
        }
        // Missing extras give -1 ids and false flags. "liked" is read separately so its default of
        // true survives when the extra is absent.
        videoId = intent.getLongExtra("id", -1);
        hasAd = intent.getBooleanExtra("hasAd", false);
        postId = intent.getLongExtra("postId", -1);
        callToActionEnabled = intent.getBooleanExtra("call_to_action_enabled",false);
        if (intent.hasExtra("liked")) {
            liked = intent.getBooleanExtra("liked", false);
        }

        // Must follow the extra reads, because the fragment is built from callToActionEnabled,
        // postId and liked.
        addPlayerFragment();

        hideSystemUi();
        getWindow().setStatusBarColor(ContextCompat.getColor(this,
                R.color.fixed_color_black));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the chain restarts each time. After the first successful
        // fetch videoUrl is set, and requestVideoUrl plays directly.
        subscribe(videoUrlService.asObservable(), new Action1<String>() {
            @Override
            public void call(String url) {
                handleVideoUrl(url);
            }

            private void handleVideoUrl(String url) {
                videoUrl = url;
                Logger2.info("videoUrl: " + videoUrl);
                // With an ad, playback waits until the ad lookup, keyed by the video id, answers
                // with either an ad or an error.
                if (hasAd) {
                    videoAdUrlService.update(videoId);
                }
                else {
                    playVideo();
                }
            }
        });
        // Only logs. Nothing retries, and the player keeps the buffering state set by
        // requestVideoUrl.
        subscribe(videoUrlService.errorObservable(), new Action1<RetrofitError>() {
            @Override
            public void call(RetrofitError error) {
                handleError(error);
            }

            private void handleError(RetrofitError error) {
                Logger2.error("Error trying to play video " + error.getMessage());
            }
        });
        subscribe(videoAdUrlService.asObservable(), new Action1<VideoAdResponse>() {
            @Override
            public void call(VideoAdResponse response) {
                handleVideoAd(response);
            }

            private void handleVideoAd(VideoAdResponse response) {
                // videoAdId is what playerListener reports as the played item while the ad is
                // showing.
                videoAdId = response.getVideoAd().getId();
                videoAdUrl = response.getVideoAd().getPresignedPlaylistUrl();
                Logger2.info("videoAdUrl: " + videoAdUrl);
                playVideo();
            }
        });

        // All four handlers are subscribed before requestVideoUrl starts the chain, so the replies
        // to its update calls have a listener waiting.
        subscribeObservables();

        requestVideoUrl();
    }

    /**
     * A failed ad lookup is logged and the video plays without the ad, as the URL is already
     * known when the ad is asked for.
     */
    private void subscribeObservables() {
        subscribe(videoAdUrlService.errorObservable(), new Action1<RetrofitError>() {
            @Override
            public void call(RetrofitError error) {
                Logger2.error("Error trying to load video ad " + error.getMessage());
                // Clearing the ad URL makes playVideo pass a null ad Uri, so the fragment gets
                // only the video.
                videoAdUrl = null;
                playVideo();
            }
        });
    }

    /**
     * A URL from the intent or an earlier fetch skips the network call. This path also skips the
     * ad lookup, even when hasAd is true.
     */
    private void requestVideoUrl() {
        if (videoUrl != null) {
            playVideo();
        } else {
            videoUrlService.update(videoId);
            // Buffering is shown until a URL handler calls playVideo.
            playerFragment.showState(ExoPlayerVODFragment.PlayerState.buffering);
        }
    }

    /**
     * Creates the player, attaches playerListener and puts the fragment in R.id.container,
     * replacing any fragment there and tagging it with its class name. The option value is 0xa |
     * 32 = 42 with the call to action enabled and 10 without it.
     */
    private void addPlayerFragment() {
        final FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();

        // player option flags; 32 is added when the call to action is enabled
        playerFragment = ExoPlayerVODFragment.newInstance(
                0xa | (callToActionEnabled ? 32 : 0),
                ExoPlayerVODFragment.ScaleMode.fit, null, -1l, postId, liked,false
        );
        playerFragment.setPlaybackListener(playerListener);
        ft.replace(R.id.container, playerFragment, playerFragment.getClass().getName());
        ft.commit();
    }

    /**
     * With no post in the fragment, back behaves normally. Otherwise the post is written to
     * postDatabase and, in core form, to postRepository. Its id is returned under the POST_UPDATED
     * name with RESULT_OK before the activity finishes.
     */
    @Override
    public void onBackPressed() {
       if (playerFragment.getPost() == null) {
           super.onBackPressed();
       }
       else {
           Intent returnIntent = new Intent();
           Bundle bundle = new Bundle();
           postDatabase.put(playerFragment.getPost());
           postRepository.updateCore(playerFragment.getPost().toCore());
           bundle.putLong(RequestCode.POST_UPDATED.name(),playerFragment.getPost().getId());
           returnIntent.putExtras(bundle);
           setResult(Activity.RESULT_OK, returnIntent);
           finish();
       }
    }

    /**
     * Null URLs become null Uris instead of being parsed. For example, after an ad error the
     * fragment receives the video Uri and a null ad Uri.
     */
    private void playVideo() {
        Uri videoUri = videoUrl != null ? Uri.parse(videoUrl) : null;
        Uri videoAdUri = videoAdUrl != null ? Uri.parse(videoAdUrl) : null;
        playerFragment.playVideo(videoUri, videoAdUri);
    }

    /**
     * Hides the status bar, lays the content out full screen behind it, and keeps immersive mode
     * sticky.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Reapplies the same flags each time focus returns, so full-screen mode comes back after
     * dialogs or app switches; onCreate sets them only once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
