/*
 * Composes a new post, or a comment on a post, from text, a link preview, a picked image or video,
 * or a chosen GIF, and finishes with a result code once the server accepts it. The post button
 * calls startUpload. Without an image or video it goes straight to uploadMedia(null). With one, it
 * asks uploadParametersService for upload parameters. The subscription made in onResume then
 * passes those parameters to uploadMedia and uploadFile, whose progress listener submits the
 * request once the file transfer completes. The attachment fields isVideo, previewBitmap,
 * mediaPath, giphyId and mediaType are written by onActivityResult and handleMediaSelected and
 * read at upload time. Service responses reach finishWithContent only through the subscriptions
 * set up in onResume.
 */
package uk.co.valroro.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.crashlytics.android.Crashlytics;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;

import rx.Subscription;
import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.valroro.api.AssetType;
import uk.co.valroro.api.request.CreateCommentParams;
import uk.co.valroro.api.request.CreateCommentRequest;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.request.CreatePostRequestCanNotify;
import uk.co.valroro.api.request.PostRequestOptions;
import uk.co.valroro.api.response.CreateCommentResponse;
import uk.co.valroro.api.response.CreatePostResponse;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.CreateCommentService;
import uk.co.valroro.api.service.CreatePostService;
import uk.co.valroro.api.service.RetrieveUploadParametersService;
import uk.co.valroro.api.service.S3ImageUploader;
import uk.co.valroro.api.service.S3Uploader;
import uk.co.valroro.api.service.S3VideoUploader;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.application.media.PostTracker;
import uk.co.valroro.atmention.AtMentionWatcher;
import uk.co.valroro.dialog.MediaPickerFragment;
import uk.co.valroro.dialog.PostSettingsDialog;
import uk.co.valroro.giphy.GifSet;
import uk.co.valroro.graphics.BitmapScaler;
import uk.co.valroro.graphics.ErrorDialogHelper;
import uk.co.valroro.helpers.BitmapLoader;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.DialogHelper;
import uk.co.valroro.helpers.LinkHelper;
import uk.co.valroro.helpers.PermissionHelper;
import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.Configuration;
import uk.co.valroro.model.User;
import uk.co.valroro.model.UserContent;
import uk.co.valroro.model.s3.S3UploadParameters;
import uk.co.valroro.network.ConnectivityChecker;
import uk.co.valroro.ui.LinkPreviewController;
import uk.co.valroro.ui.SnackbarHelper;
import uk.co.valroro.ui.common.ActionBarSettingsFactory;
import uk.co.valroro.ui.common.RequestCode;
import uk.co.valroro.view.EditTextSelectable;
import uk.co.valroro.windowcleanerap.R;

/**
 * The layout is built inside onCreate, and the service subscriptions are made in onResume, so any
 * result from a request started by the post button is handled only while those subscriptions are
 * active.
 */
public class PostOnWallActivity extends BaseActivity {

    /**
     * Each key is written only when it has a usable value, so onCreate's containsKey checks keep
     * the field defaults otherwise. For example, createArguments(null, ScreenType.COMMENT, -1)
     * yields a bundle holding only screenType, and postId stays 0.
     */
    public static Bundle createArguments(String groupKey, ScreenType screenType, long postId) {
        Bundle args = new Bundle();
        if (groupKey != null) {
            args.putString("groupKey", groupKey);
        }
        if (screenType != null) {
            args.putSerializable("screenType", screenType);
        }
        if (postId >= 0) {
            args.putLong("postId", postId);
        }
        return args;
    }

    /**
     * uploadMedia uses this to choose between a post and a comment for text and GIF content.
     * setupPostSettings uses it to decide which post options the settings dialog offers.
     */
    public enum ScreenType {
        POST,
        COMMENT
    }

    protected DeepLinkHandler viewHelper;

    @BindView(R.id.addMedia)
    ImageView addMediaView;

    @BindView(R.id.link_preview)
    LinearLayout linkPreview;

    ConnectivityChecker networkStatus;

    @BindView(R.id.newPostText)
    EditTextSelectable postMessageText;

    @BindView(R.id.newPostImageView)
    ImageView postImageView;

    @BindView(R.id.add_gif_button)
    View addGifButton;

    @BindView(R.id.go_live_button)
    View goLiveButton;

    @BindView(R.id.post_settings_button)
    View postSettingsButton;

    @BindView(R.id.post)
    Button postButton;

    @BindView(R.id.loader)
    RelativeLayout loader;

    @BindView(R.id.gif_image)
    ImageView gifImage;

    /**
     * isVideo, mediaPath and previewBitmap describe the current attachment. They are cleared
     * together in onActivityResult, filled by handleMediaSelected, and read by hasAttachedMedia
     * and getMediaType to choose the upload path.
     */
    private boolean isVideo;
    private String mediaPath;
    /**
     * Set only for GIF, gallery-video and gallery-photo picks, so a camera pick keeps whatever
     * value was there before. The value is copied into postOptions and into comment requests.
     */
    private PostTracker.MediaType2 mediaType;
    private PostRequestOptions postOptions;
    private PostSettingsDialog postSettingsDialog;

    private Configuration configuration;
    private String groupKey;
    /**
     * hasText and hasMedia gate the post button. hasMedia also makes ConfirmReplaceClickListener
     * ask before replacing media, and it is only ever set to true, in onActivityResult.
     */
    private boolean hasText;
    private boolean hasMedia;
    private MediaPickerFragment mediaDialog;
    /**
     * Running total of bytes reported by upload progress events. uploadFile resets it to 0 when a
     * transfer starts and again when it completes. uploadStartTime is the start time used in the
     * duration log written on post success.
     */
    private long uploadedBytes;
    private long uploadStartTime;
    private CircleProgressBar uploadProgressBar;
    private Bitmap previewBitmap;
    protected PostTracker analyticsTracker;
    private String giphyId;
    /**
     * Passed to getTrackerMediaType in finishWithContent. Every assignment in this class sets it
     * to false.
     */
    private boolean trackingFlag;
    private ScreenType screenType;
    /**
     * Zero means a new post. In uploadFile, any other value makes the uploaded media go into a
     * comment on that post instead.
     */
    private long postId = 0;

    /**
     * The same list instance is given to the mention and hashtag watcher and to every post request
     * built here, so whatever it holds at posting time is sent with the post.
     */
    private List<Long> taggedIds = new ArrayList<>();
    private AtMentionWatcher hashtagHelper;

    protected CreatePostService createPostService;
    protected CreateCommentService createCommentService;
    protected RetrieveUploadParametersService uploadParametersService;

    ConfigurationServiceUncached configurationService3;

    LinkPreviewController linkPreviewController;
    Subscription loadSubscription;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Hands the permission outcome to PermissionHelper together with the current picker
        // fragment, which is the one most recently created by showMediaDialog.
        new PermissionHelper().handleMediaPermissionsReturnValue(mediaDialog, this, requestCode, permissions, grantResults);
    }

    @Override protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that the Calligraphy library can apply its fonts to the views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main); // activity_main serves as the container layout
        ViewGroup view = (ViewGroup) findViewById(android.support.design.R.id.container);
        // The post form is inflated into the container before ButterKnife.bind runs, so every
        // @BindView target exists when binding happens.
        LayoutInflater.from(this).inflate(R.layout.popup_newpost, view, true);

        ButterKnife.bind(this);

        // Injection must come before the next lines, which read configurationService3, and before
        // later uses of networkStatus and linkPreviewController.
        DiscipleApplication.getComponent().inject(this);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The configuration is read once here. It decides whether the GIF button is shown and
        // whether hashtags are watched.
        configuration = configurationService3.getLatestConfiguration();

        // These keys match the ones written by createArguments. Any key that is absent leaves the
        // field at its default: postId 0, a null screenType and a null groupKey.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            if(extras.containsKey("postId")) {
                this.postId = extras.getLong("postId");
            }
            if(extras.containsKey("screenType")) {
                this.screenType = (ScreenType) extras.getSerializable("screenType");
            }
            if(extras.containsKey("groupKey")) {
                this.groupKey = extras.getString("groupKey");
            }
        }

        // These setup calls rely on the views bound above. setupPostSettings, further down, also
        // relies on screenType and groupKey having already been read from the extras.
        setupPostMessageText();

        setupAddMediaView();

        setupPostImageView();

        showLegalIfNeeded();

        ImageView headerIcon = (ImageView) findViewById(R.id.statusitem_postedbythumb);

        User user = userSession.getCurrentUser();

        ImageLoader.loadAvatarCached(user.getImage(), headerIcon, user.getId());

        setupPostSettings();

        onPurchaseComplete2();

        isPrivacyPolicyUpdated();

        // The mention and hashtag watcher is attached after the text listeners added in
        // setupPostMessageText. Mentions are always watched; hashtags are watched only when the
        // configuration enables them.
        hashtagHelper = new AtMentionWatcher(this, getSupportFragmentManager(), postMessageText);
        hashtagHelper.watchMention(taggedIds, postId);
        if (configuration.getAreHashtagsEnabled()) {
            hashtagHelper.watchHashtag(taggedIds, postId);
        }

        applyActionBarSettings(ActionBarSettingsFactory.Companion.fromTitle("CREATE A POST!"));
        postMessageText.requestFocus();

        // The controller watches the same text field. Its preview counts as content in
        // afterTextChanged and uploadMedia, and submitPost sends its canonical URL.
        linkPreviewController.setContainer(linkPreview);
        linkPreviewController.watchText(postMessageText);
    }

    /**
     * Shows the go-live button only when there is a current user who can stream. The button is
     * hidden first, so every other case leaves it gone.
     */
    private void isPrivacyPolicyUpdated() {
        goLiveButton.setVisibility(View.GONE);
        if (userSession.getCurrentUser() != null && userSession.getCurrentUser().canStream()) {
            goLiveButton.setVisibility(View.VISIBLE);
            goLiveButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ArtistMainActivity.Companion.goLive(PostOnWallActivity.this, liveStreamRepository);
                }
            });
        }
    }

    /**
     * The GIF button is shown only when the configuration enables GIF uploads. A click goes
     * through ConfirmReplaceClickListener. With a connection, it calls removeAny on the watcher
     * and opens the GIF picker for a PICK_GIPHY result; without one, it shows the no-internet
     * warning.
     */
    private void onPurchaseComplete2() {
        addGifButton.setVisibility(View.GONE);
        if (configuration.isGifUploadEnabled()) {
            addGifButton.setVisibility(View.VISIBLE);
            addGifButton.setOnClickListener(new ConfirmReplaceClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (networkStatus.hasConnection()) {
                        hashtagHelper.removeAny();
                        Intent giphyIntent = new Intent(PostOnWallActivity.this, GiphyActivity.class);
                        startActivityForResult(giphyIntent, RequestCode.PICK_GIPHY.ordinal());
                    } else {
                        new SnackbarHelper(PostOnWallActivity.this).showNoInternetWarning();
                    }
                }
            }));
        }
    }

    /**
     * Sets the post button label and its click handling. With a connection and some text or media,
     * the click disables the inputs and calls startUpload. With neither text nor media, the click
     * does nothing.
     */
    private void showLegalIfNeeded() {
        postButton.setText(R.string.post_button);
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(networkStatus.hasConnection()) {
                    if (hasText || hasMedia) {
                        setInputsEnabled(false);
                        try {
                            startUpload();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    new SnackbarHelper(PostOnWallActivity.this).showNoInternetWarning();
                }
            }
        });
    }

    private void setupPostImageView() {
        // Tapping the preview image reopens the media picker, after a replace confirmation when
        // media is already attached.
        postImageView.setOnClickListener(new ConfirmReplaceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMediaDialog();
            }
        }));

    }

    private void setupAddMediaView() {
        addMediaView.setVisibility(View.GONE);
        addMediaView.setVisibility(View.VISIBLE);
        // removeAny runs before the picker opens, the same as for the GIF button.
        addMediaView.setOnClickListener(new ConfirmReplaceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hashtagHelper.removeAny();
                showMediaDialog();
            }
        }));
    }

    private void setupPostMessageText() {
        postMessageText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Whenever the text field gains focus, the soft keyboard is forced to stay
                    // visible.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        postMessageText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // hasText becomes false only when the text is empty and there is no link preview.
                // A loaded preview therefore keeps the post button usable even after the text has
                // been cleared.
                if (postMessageText.getText().toString().equals("") && linkPreviewController.getPreview() == null) {
                    hasText = false;
                } else {
                    hasText = true;
                }
            }
        });
    }

    private void setupPostSettings() {
        // postOptions starts from groupKey and the current mediaType. Saving in the settings
        // dialog replaces the whole object.
        postOptions = new PostRequestOptions(groupKey, false, true, mediaType);

        User user = userSession.getCurrentUser();

        // The settings button is shown only to artists, and only when at least one option applies.
        // For example, an artist on a COMMENT screen with one accessible group gets canPostGroups
        // false, canPush false and hasGroups false, so the button stays hidden.
        boolean canPostGroups = user.isArtist() && screenType == ScreenType.POST ;
        boolean canPush = user.canPush() && screenType != ScreenType.COMMENT;
        boolean hasGroups = user.getAccessibleGroups().size() > 1;

        if ( (!canPostGroups && !canPush && !hasGroups) || !user.isArtist()) {
            postSettingsButton.setVisibility(View.GONE);
        } else {
            postSettingsButton.setVisibility(View.VISIBLE);

            postSettingsDialog = PostSettingsDialog.newInstance(postOptions, canPush, canPostGroups);
            postSettingsDialog.setListener(new PostSettingsDialog.OnPostOptionsListener() {
                @Override
                public void onPostOptionsSaved(PostRequestOptions postRequestOptions) {
                    postOptions = postRequestOptions;
                }
            });

            postSettingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postSettingsDialog.show(getFragmentManager(), PostSettingsDialog.class.getSimpleName());
                }
            });
        }
    }

    private void setInputsEnabled(boolean enabled) {
        // Only the post button, add-media button, text field and preview image are toggled. The
        // GIF, settings and go-live buttons keep their state.
        postButton.setEnabled(enabled);
        addMediaView.setEnabled(enabled);
        postMessageText.setEnabled(enabled);
        postImageView.setEnabled(enabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes at once, without the confirmation that onBackPressed shows.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showMediaDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A new picker is created on each call and replaces the mediaDialog field.
        // onActivityResult later reads that field to get the path of camera captures.
        mediaDialog = MediaPickerFragment.newInstance();
        mediaDialog.show(ft, "media_dialog");
    }

    @Override
    public void onResume() {
        super.onResume();

        // This subscription continues the work begun in startUpload. Once
        // uploadParametersService.update() emits parameters, they are passed to uploadMedia, which
        // starts the file upload.
        subscribeObservable(uploadParametersService.asObservable(), new Action1<S3UploadParameters>() {
            @Override
            public void call(S3UploadParameters parameters) {
                try {
                    uploadMedia(parameters);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        subscribeService(createPostService, new Action1<CreatePostResponse>() {
            @Override
            public void call(CreatePostResponse createPostResponse) {
                long uploadEndTime = System.currentTimeMillis();

                // The logged duration runs from uploadStartTime, which only uploadFile sets. For a
                // text-only post it therefore measures from an earlier upload, or from 0 if there
                // was none.
                Logger2.log("Uploaded " + uploadedBytes + " in " + (uploadEndTime - uploadStartTime) + "mS");

                // This local mediaType is a UserContent.Type from getMediaType, distinct from the
                // PostTracker field of the same name.
                UserContent.Type mediaType = getMediaType();
                switch (mediaType) {
                    case IMAGE:
                        // Images get the picked bitmap scaled to the screen width, and videos get
                        // a small thumbnail made from mediaPath. Text posts carry no local bitmap.
                        Bitmap resizedPreview = observeStreamStatus();
                        createPostResponse.getPost().setLocalBitmap(resizedPreview);
                        break;
                    case VIDEO:
                        Bitmap b = ThumbnailUtils.createVideoThumbnail(mediaPath, MediaStore.Images.Thumbnails.MINI_KIND);
                        createPostResponse.getPost()
                            .setLocalBitmap(b);
                        break;
                    default:
                        break;
                }
                finishWithContent(createPostResponse.getPost());
            }
        });

        // Post failures go to handleError, which shows a message and re-enables the inputs so the
        // user can try again.
        subscribeObservable(createPostService.errorObservable(), new Action1<RetrofitError>() {
            @Override
            public void call(RetrofitError error) {
                handleError(error);
            }
        });

        subscribeService(createCommentService, new Action1<CreateCommentResponse>() {
            @Override
            public void call(CreateCommentResponse createCommentResponse) {
                // A comment succeeds straight into finishWithContent, with no local bitmap
                // attached.
                finishWithContent(createCommentResponse.getComment());
            }
        });

        subscribeObservable(exceptionEvents.asObservable(), new Action1<Exception>() {
            @Override
            public void call(Exception error) {
                // Any reported exception re-enables the inputs, so a failed attempt does not leave
                // the form locked.
                setInputsEnabled(true);
            }
        });

        // Paired with stop() in onPause, so link previews are fetched only while the activity is
        // in the foreground.
        linkPreviewController.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        linkPreviewController.stop();
    }

    public void handleError(RetrofitError error) {
        // An HTTP 500 response gets the server-error message. Every other failure, including one
        // with no response at all, gets the generic posting error.
        if (error.getResponse() != null && error.getResponse().getStatus() == 500) {
            new SnackbarHelper(this).showMessage(getString(R.string.server_error_try_again_later));
        } else {
            new SnackbarHelper(this).showMessage(getString(R.string.error_posting));
        }
        setInputsEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation, even when nothing has been entered. Yes finishes
        // without calling setResult, so the caller receives the default Activity result.
        final AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        builder2.setMessage(R.string.cancel_post_dialog_text);
        builder2.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        builder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alert2 = builder2.create();
        alert2.show();
    }

    /**
     * Scales previewBitmap to the display width in pixels. For example, on a screen 1080 pixels
     * wide the target width passed to BitmapScaler is 1080.
     */
    protected Bitmap observeStreamStatus() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int newX = size.x;

        return BitmapScaler.scaleBitmap(previewBitmap, newX);
    }

    protected void finishWithContent(UserContent userContent) {
        int returnType;
        UserContent.Type type = userContent.getType();
        // Image, video, audio and GIF content return -6, and every other type, such as text,
        // returns -5. The caller uses this code to tell media content from plain content.
        switch(type) {
            case IMAGE:
            case VIDEO:
            case AUDIO:
            case GIF:
                returnType = -6;
                break;

            default:
                returnType = -5;
                break;
        }
        setResult(returnType);

        // The tracker records the content's media type before the activity finishes, so one
        // analytics event is sent per successful post or comment.
        PostTracker.MediaType mediaType = userContent.getTrackerMediaType(trackingFlag);
        analyticsTracker.setMediaType(mediaType);
        analyticsTracker.track();
        finish();
    }

    /**
     * Only the post button is re-enabled here; the other inputs stay as setInputsEnabled left them.
     */
    private void hideLoader() {
        // Any still-active loadSubscription is cancelled before the loader is hidden.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }

        loader.setVisibility(View.GONE);
        postButton.setEnabled(true);
    }
    
    public static boolean isValidMediaPath(String mediaPath) {
    	// The path is logged, then checked for existence and size.
    	Logger2.log(mediaPath);
    	return isFileUnderLimit(new File(mediaPath));
    }

    // uploads are limited to 100 MB
    public static boolean isFileUnderLimit(File file) {
        // 104857600 bytes is 100 × 1024 × 1024. The comparison is strict, so a file of exactly
        // that size fails, and so does a file that does not exist.
        return (file.exists() && file.length() < 104857600L);
    }

    private void startUpload() throws FileNotFoundException {
        // Without an image or video, the request goes out at once with null upload parameters;
        // this covers text, link and GIF-only content. With media, the loader is shown and upload
        // parameters are requested, and the reply arrives through the onResume subscription.
        if (!hasAttachedMedia()) {
            loader.setVisibility(View.GONE);
            uploadMedia(null);
        } else {
            loader.setVisibility(View.VISIBLE);
            uploadParametersService.update();
            // The progress bar is looked up here, before uploadFile runs, because uploadFile and
            // its progress listener use it.
            uploadProgressBar = (CircleProgressBar) findViewById(R.id.progress_bar);
        }
    }

    private boolean hasAttachedMedia() {
        // A GIF alone does not count as attached media, so GIF posts never request upload
        // parameters.
        return isVideo || previewBitmap != null;
    }

    private UserContent.Type getMediaType() {
        // Video is checked first because handleMediaSelected also sets previewBitmap to the
        // video's thumbnail. A video would otherwise be reported as an image.
        if(isVideo) {
            return UserContent.Type.VIDEO;
        } else if (previewBitmap != null) {
            return UserContent.Type.IMAGE;
        } else {
            return UserContent.Type.TEXT;
        }
    }

    private void submitPost(CreatePostRequest postRequest) {
        // When a link preview exists, its canonical URL is attached to the post request before it
        // is sent.
        if (linkPreviewController.getPreview() != null) {
            postRequest.setExternalLinkUrl(linkPreviewController.getPreview().getExternalLink().getCanonicalUrl());
        }
        createPostService.update(postRequest);
    }


    private CreatePostRequest buildPostRequest(String message, PostRequestOptions postOptions, List<Long> taggedIds) {
        // Users who can push get the CreatePostRequestCanNotify subtype. Everyone else gets a
        // plain CreatePostRequest with the same message, options and tags.
        if (userSession.getCurrentUser().canPush()) {
            return new CreatePostRequestCanNotify(message, postOptions, taggedIds);
        }
        return new CreatePostRequest(message, postOptions, taggedIds);
    }

    private void uploadMedia(S3UploadParameters parameters) throws FileNotFoundException {
        // The branches are tried in order: video, image, text or link preview, GIF alone, and
        // finally a no-content dialog. Text that comes with a GIF takes the text branch, which
        // carries the GIF id along.
        Logger2.logValue(parameters);
        final String caption = postMessageText.getEditableText().toString();
        boolean hasMessage = !TextUtils.isEmpty(caption) || linkPreviewController.getPreview() != null;
        boolean hasImage = previewBitmap != null;
        final String finalPath = mediaPath;
        // file stays null when no media path is set. Only the video uploader receives it directly;
        // the image uploader gets the bitmap and the path.
        final File file = (mediaPath == null) ? null :  new File(mediaPath);

        if (isVideo) {
            uploadFile(parameters, caption, new S3VideoUploader(file), file);
        } else if (hasImage) {
            uploadFile(parameters, caption, new S3ImageUploader(previewBitmap, finalPath), file);
        } else if (hasMessage) {

            // In this branch the choice between post and comment depends on screenType, whereas in
            // uploadFile it depends on postId.
            if (screenType == ScreenType.POST) {
                // Post
                CreatePostRequest request = buildPostRequest(caption, postOptions, taggedIds);
                if(giphyId != null) {
                    request.addGiphyGif(giphyId);
                }
                submitPost(request);
                // End Post

            } else if (screenType == ScreenType.COMMENT) {
                // Comment
                CreateCommentRequest request = new CreateCommentRequest(caption, mediaType);
                // The comment request is given giphyId as it stands, which is null when no GIF was
                // chosen.
                request.addGiphyGif(giphyId);
                createCommentService.update(new CreateCommentParams(postId, request, AssetType.posts));
                // End Comment
            }

        } else if (giphyId != null) {
            if( screenType == ScreenType.COMMENT) {
                // COMMENT
                CreateCommentRequest request = new CreateCommentRequest(caption, mediaType);
                request.addGiphyGif(giphyId);
                createCommentService.update(new CreateCommentParams(postId, request, AssetType.posts));
                // END COMMENT

            } else {

                // POST
                CreatePostRequest request = buildPostRequest(caption, postOptions, taggedIds);
                request.addGiphyGif(giphyId);
                submitPost(request);
                // END POST
            }
        } else {
            // This branch is reached only when there is no video, image, text, link preview or GIF
            // id.
            ErrorDialogHelper.MediaUtils.showDialog(this,
                    getResources().getString(R.string.error_message_nocontent),
                    getResources().getString(R.string.error_message_nocontent_desc));
        }
    }

    private void uploadFile(S3UploadParameters parameters, final String message, S3Uploader uploader, final File file) throws FileNotFoundException {
        // Both counters are reset before the transfer begins, so progress and the logged duration
        // refer only to this upload.
        uploadedBytes = 0;
        uploadStartTime = System.currentTimeMillis();

        final ProgressListener progressListener = new ProgressListener() {
            @Override
            public void progressChanged(ProgressEvent event) {
                switch (event.getEventCode()) {
                    case ProgressEvent.CANCELED_EVENT_CODE:
                        // A cancelled or failed transfer hides the loader and re-enables only the
                        // post button. The message field and media controls stay disabled until
                        // the exception subscription or a later error re-enables them.
                        event.setBytesTransferred(0);
                        hideLoader();
                        break;
                    case ProgressEvent.FAILED_EVENT_CODE:
                        hideLoader();
                        break;
                    case ProgressEvent.COMPLETED_EVENT_CODE:
                        // upload finished: attach the uploaded media to a new post or comment
                        if (postId == 0) {
                            CreatePostRequest request = buildPostRequest(message, postOptions, taggedIds);
                            uploader.addMediaTo(request);
                            submitPost(request);
                        } else {
                            CreateCommentRequest request = new CreateCommentRequest(message, mediaType);
                            CreateCommentParams params =  new CreateCommentParams(postId, request, AssetType.posts);
                            uploader.addMediaTo(request);
                            createCommentService.update(params);
                        }
                        // The totals are reset after the request is sent, so any later progress
                        // events start counting from zero.
                        event.setBytesTransferred(0);
                        uploadedBytes = 0;
                        break;
                    // Progress events with code 0 report byte chunks, which are summed and turned
                    // into a percentage. For example, 2,500,000 bytes sent of 10,000,000 gives
                    // 0.25, so the bar is set to 25.
                    case 0:
                        // byte transfer progress
                        uploadedBytes += event.getBytesTransferred();

                        long contentLength = uploader.getContentLength();
                        float percent = (float) uploadedBytes / contentLength;
                        uploadProgressBar.setProgress((int) (percent * 100));
                        break;
                    default:
                        break;
                }
            }
        };

        uploader.upload(progressListener, parameters);

        // A maximum of 100 matches the percentage values the listener sets.
        uploadProgressBar.setMax(100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // lower 16 bits of the request code
        int idx = requestCode & 0xffff;

        // Only successful results are handled; a cancelled picker leaves the current attachment
        // untouched.
        if (resultCode == RESULT_OK) {
            try {
                Logger2.logValue(idx);
                // The previous image or video attachment is cleared before the new pick is
                // applied, so at most one is kept.
                gifImage.setVisibility(View.GONE);
                postImageView.setVisibility(View.VISIBLE);
                mediaPath = null;
                previewBitmap = null;
                isVideo = false;
                trackingFlag = false;
                RequestCode requestCodeINSTANCE = RequestCode.Companion.fromValue(requestCode);
                switch (requestCodeINSTANCE) {
                    case PICK_GIPHY:
                        gifImage.setVisibility(View.VISIBLE);
                        mediaType = PostTracker.MediaType2.GIF;

                        // The picked GIF is shown in gifImage in place of the still preview, and
                        // its id is kept for the request.
                        GifSet gifData = data.getParcelableExtra("GIPHY_PARCELABLE");
                        giphyId = gifData.getId();

                        postImageView.setVisibility(View.GONE);
                        ImageLoader.loadUrl(gifImage,gifData.getHiRes().getUrl());
                        break;

                    case PICK_MEDIA_VIDEO:
                        mediaType = PostTracker.MediaType2.Video;
                        handleMediaSelected("video", null, data.getData().toString());
                        trackingFlag = false;
                        break;

                    case PICK_VIDEO:
                        String path = mediaDialog.getCapturedMediaPath();
                        handleMediaSelected("video", path, "file://" + path);
                        trackingFlag = false;
                        break;

                    case PICK_MEDIA:
                        mediaType = PostTracker.MediaType2.Photo;
                        handleMediaSelected("image", null, data.getData().toString());
                        trackingFlag = false;
                        break;

                    case PICK_CAMERA:
                        String imagePath = mediaDialog.getCapturedMediaPath();
                        handleMediaSelected("image", imagePath, "file://" + imagePath);
                        trackingFlag = false;
                        break;

                    default:
                        break;
                }
                // After any handled result, the media type is copied into postOptions, the post
                // button is re-enabled and hasMedia is set. An exception anywhere above is logged
                // to Crashlytics and swallowed, so some of the state may already have been reset.
                postOptions.setMediaType(mediaType);
                postButton.setEnabled(true);
                hasMedia = true;
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }

    private void handleMediaSelected(String type, String originalPath, String altPath) {
        if (type.equals("video")) {
            isVideo = true;
            // Every caller shown here passes a non-null altPath, so the path is always resolved
            // through resolveMediaPath.
            if (altPath != null) {
                mediaPath = resolveMediaPath(originalPath, altPath, this);
            } else {
                mediaPath = originalPath;
            }

            // A video that exists and is under the limit gets a full-screen thumbnail as its
            // preview and closes the picker. Otherwise the attachment is cleared, with mediaPath
            // set to an empty string, and a too-large toast is shown.
            if (isValidMediaPath(mediaPath)) {
                previewBitmap = ThumbnailUtils.createVideoThumbnail(mediaPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);

                postImageView.setImageBitmap(previewBitmap);
                if(mediaDialog != null) {
                    mediaDialog.dismiss();
                }
            } else {
                mediaPath = "";
                previewBitmap = null;
                isVideo = false;
                postImageView.setImageBitmap(previewBitmap);
                Toast.makeText(this, R.string.post_file_size_too_large, Toast.LENGTH_SHORT).show();
            }
        } else {
            isVideo = false;
            previewBitmap = null;

            // The orientation matrix is read from the original URI. The file path resolved from
            // that URI is then used to load a bitmap sized for the preview view, with the rotation
            // applied.
            Matrix matrix = BitmapLoader.getOrientationMatrix(this, Uri.parse(altPath));

            mediaPath = LinkHelper.Companion.getPath(this, Uri.parse(altPath));

            previewBitmap = BitmapLoader.loadBitmapForView(this, Uri.parse(mediaPath), postImageView, matrix);

            postImageView.setImageBitmap(previewBitmap);
            if(mediaDialog != null) {
                mediaDialog.dismiss();
            }
        }
    }

    public static String resolveMediaPath(String originalPath, String id, Context context) {
        String newPath = originalPath;

        final Uri uri = Uri.parse(id);
        // Media-document URIs carry a document id of the form type:number. For example, "video:42"
        // splits into ["video", "42"], and 42 is used as the _id in the query below.
        if (uri.toString().toLowerCase(Locale.getDefault()).contains("providers.media.document")) {
            String docId = DocumentsContract.getDocumentId(uri);

            final String[] split = docId.split(":");
            final String id2 = split[1];

            final String column = "_data";
            final String[] projection = {
                    column
            };

            final String selection = "_id=?";
            final String[] selectionArgs = new String[] {
                    id2
            };
            // The query always targets the external video table and reads its _data column, which
            // holds the file path. No matching row makes the result null.
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

            int columnIndex = cursor.getColumnIndex(projection[0]);
            if (cursor.moveToFirst()) {
                newPath = cursor.getString(columnIndex);
            } else {
                newPath = null;
            }
            cursor.close();
        } else if (uri.toString().toLowerCase(Locale.getDefault()).contains("content")) {
            newPath = ErrorDialogHelper.MediaUtils.getPath(context, uri);
        } else if(uri == null) {
            newPath = null;
        }
        return newPath;
    }

    // asks for confirmation before replacing media that is already attached
    private class ConfirmReplaceClickListener implements View.OnClickListener {

        private View.OnClickListener listener;

        public ConfirmReplaceClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(final View v) {
            if (hasMedia) {
                new AlertDialog.Builder(PostOnWallActivity.this)
                    .setView(DialogHelper.Companion.createMessageView(PostOnWallActivity.this, R.string.warning, R.string.warning_replace_post_media))
                    .setPositiveButton(R.string.replace, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onClick(v);
                        }
                       })
                    .setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .show();
            } else {
                listener.onClick(v);
            }
        }
    }
}
