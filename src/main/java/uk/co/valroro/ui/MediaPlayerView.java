/*
 * Binds one media player control panel to a MediaPlayerService3 and keeps it in step with the
 * playback state that a caller pushes in. The constructor finds every widget in the given view and
 * wires each click and seek straight to playerService, so setPlayerService must be called before
 * the user touches any control. bindState is the only path that updates the display: visibility,
 * texts, seek bar, timers, album art and button opacity all come from its arguments. The info
 * dialog reads the artist, credit and info strings that the last bindState call stored, and
 * formatSeconds turns whole seconds into minutes and seconds text.
 */
package uk.co.valroro.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import uk.co.valroro.domain.music.player.service.MediaPlayerService3;
import uk.co.valroro.helpers.DialogHelper;
import uk.co.valroro.image.ImageLoadCallback;
import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.windowcleanerap.R;

public class MediaPlayerView {

    /**
     * Last title and album shown; bindState compares against them and only calls setText when the
     * text changed. They start empty rather than null so that equals can be called on them.
     */
    private String title = "";
    private String album = "";
    /**
     * Mirrors the play/pause icon currently shown, so bindState swaps the drawable only when the
     * state flips and the click handler knows whether to pause or resume.
     */
    private boolean playing = false;
    /**
     * Last seek bar value the user dragged to, handed to selectTrack when the drag ends.
     */
    private int seekPosition = 0;

    private final Activity activity;

    private ImageView infoButton;

    private String infoText;
    private String subtitle = "";
    private String artistsJson = "";

    private String creditsJson = "";
    private ImageView playPauseButton;
    private ImageView rewindButton;
    private ImageView fastForwardButton;
    private ImageView albumImage;
    private ImageView shuffleButton;
    private ImageView repeatButton;
    private TextView timePlayed;
    private TextView timeRemaining;
    private TextView titleView;
    private TextView albumView;
    private SeekBar seekBar;
    private MediaPlayerService3 playerService;
    /**
     * Holds the isEnabled flag from the last bindState call; fastForward and rewind act only while
     * it is false.
     */
    private boolean controlsHidden = true;
    private ProgressBar trackProgress;
    private ProgressBar albumLoader;

    public MediaPlayerView(final Activity activity, View view) {
        this.activity = activity;
        albumLoader = (ProgressBar) view.findViewById(R.id.music_album_image_loader);
        playPauseButton = (ImageView) view.findViewById(R.id.music_playpause);
        trackProgress = (ProgressBar) view.findViewById(R.id.trackProgressBar);
        rewindButton = (ImageView) view.findViewById(R.id.music_rewind);
        fastForwardButton = (ImageView) view.findViewById(R.id.music_ffwd);
        albumImage = (ImageView) view.findViewById(R.id.music_album_image);
        shuffleButton = (ImageView) view.findViewById(R.id.music_shuffle);
        repeatButton = (ImageView) view.findViewById(R.id.music_repeat);
        timePlayed = (TextView) view.findViewById(R.id.track_time_played);
        timeRemaining = (TextView) view.findViewById(R.id.track_time_remain);
        titleView = (TextView) view.findViewById(R.id.track_title);
        albumView = (TextView) view.findViewById(R.id.track_album);
        infoButton = (ImageView) view.findViewById(R.id.infobutton);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog();
            }
        });

        seekBar = (SeekBar) view.findViewById(R.id.seekBar1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls from bindState also trigger this callback; the
                // fromUser check keeps them from overwriting the user's chosen position.
                if (fromUser) {
                    seekPosition = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger2.trace();
                playerService.selectTrack(seekPosition);
            }
        });

        playPauseButton.setImageResource(R.drawable.ic_play);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing while the service reports a playback position of 0 or less;
                // otherwise a playing track is paused and a paused one is resumed through
                // notifyPresenterReady.
                if (playerService.getPlaybackPosition() > 0) {
                    if (playing) {
                        playerService.pausePlayback();
                    } else {
                        playerService.notifyPresenterReady();
                    }
                }
            }
        });

        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerService.skipToPrevious(false, false);
            }
        });

        fastForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerService.skipToNext(false);
            }
        });
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerService.stopTrack();
            }
        });
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerService.resetPresenterState();
            }
        });
    }

    public void setPlayerService(MediaPlayerService3 playerService) {
        this.playerService = playerService;
    }

    /**
     * Builds a scrolling text popup titled with the information string. A non-empty infoText is
     * shown as is; otherwise the artist and credit strings are joined with a newline, and either
     * one is left out when it equals "[]".
     */
    public void showInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();

        final View view = inflater.inflate(R.layout.popup_scrollingtext, null);
        TextView textview = (TextView) view.findViewById(R.id.scrollingText);
        textview.setMovementMethod(new ScrollingMovementMethod());

        if (infoText == null || infoText.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.equals(artistsJson, "[]")){
                stringBuilder.append(artistsJson).append("\n");
            }
            if (!TextUtils.equals(creditsJson, "[]")){
                stringBuilder.append(creditsJson);
            }
            textview.setText(stringBuilder.toString());
        } else {
            textview.setText(infoText);
        }

        builder.setView(DialogHelper.Companion.wrapWithTitle(activity, R.string.mediaplayer_information, view));
        builder.setNegativeButton(R.string.close_button, null);

        builder.show();
    }

    /**
     * A buffer percentage above zero means playback can start: show the play/pause button, hide
     * the spinner and allow seeking. At zero or below, the spinner replaces the button and seeking
     * is disabled.
     */
    private void updateProgressVisibility(int bufferPercent) {
        if (bufferPercent > 0) {
            playPauseButton.setVisibility(View.VISIBLE);
            trackProgress.setVisibility(View.GONE);
            seekBar.setEnabled(true);
        } else {
            playPauseButton.setVisibility(View.GONE);
            trackProgress.setVisibility(View.VISIBLE);
            seekBar.setEnabled(false);
        }
    }

    public void bindState(boolean isPlaying, int playPosition, int duration, int playSpeed,
                          String currentTitle,
                          String currentAlbum,
                          String albumArtUrl, int bufferProgress,
                          String artistsJson,
                          String creditsJson,
                          String infoText,
                          boolean isFfwEnabled,
                          boolean isRewindEnabled, boolean isShuffleEnabled,
                          boolean isRepeatEnabled, boolean isEnabled) {
        // isEnabled true hides the four side buttons (INVISIBLE, so the layout keeps their space)
        // and makes fastForward and rewind ignore calls.
        controlsHidden = isEnabled;
        int buttonVisibility = isEnabled ? View.INVISIBLE : View.VISIBLE;
        shuffleButton.setVisibility(buttonVisibility);
        fastForwardButton.setVisibility(buttonVisibility);
        rewindButton.setVisibility(buttonVisibility);
        repeatButton.setVisibility(buttonVisibility);
        updateProgressVisibility(bufferProgress);

        final String newAlbum;
        // An album equal to the title is shown as empty text so the same string does not appear
        // twice.
        if (TextUtils.equals(currentAlbum, currentTitle)) {
            newAlbum = "";
        } else {
            newAlbum = currentAlbum;
        }

        if (currentTitle != null && !title.equals(currentTitle)) {
            titleView.setText(currentTitle);
            title = currentTitle;
        }
        if (newAlbum != null && !album.equals(newAlbum)) {
            albumView.setText(newAlbum);
            album = newAlbum;
        }

        if (playing != isPlaying) {
            if (isPlaying) {
                playPauseButton.setImageResource(R.drawable.ic_pause);
            } else {
                playPauseButton.setImageResource(R.drawable.ic_play);
            }
            this.playing = isPlaying;
        }

        // playPosition and duration are in milliseconds. The secondary progress divides before
        // multiplying, so it drops the remainder: duration 250000 and buffer 40 give 2500 * 40 =
        // 100000.
        seekBar.setMax(duration);
        seekBar.setProgress(playPosition);
        seekBar.setSecondaryProgress(duration /100*bufferProgress);
        // Milliseconds become whole seconds, then text: 125000 becomes "125", which is shown as
        // "02:05".
        timePlayed.setText(formatSecondsText("" + playPosition / 1000));

        // Once the position reaches or passes the duration, a fixed zero is shown instead of a
        // negative remaining time.
        if (duration <= playPosition) {
            timeRemaining.setText("0:00");
        } else {
            timeRemaining.setText("-" + formatSecondsText("" + (duration - playPosition) / 1000));
        }

        if (albumArtUrl != null && !albumArtUrl.isEmpty()) {
            // The spinner over the album art stays up until the loader reports either success or
            // failure.
            albumLoader.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(albumArtUrl, albumImage, new ImageLoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmapImage) {
                    albumLoader.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed() {
                    albumLoader.setVisibility(View.GONE);
                }
            });
        }

        this.creditsJson = creditsJson;
        this.artistsJson = artistsJson;
        this.infoText = infoText;

        // The info button appears when the artist or credit string is non-null, non-empty and not
        // "[]".
        if ((artistsJson != null && !this.artistsJson.equals("[]") && !this.artistsJson.isEmpty()) || (creditsJson != null && !this.creditsJson.equals("[]") && !creditsJson.isEmpty())) {
            infoButton.setVisibility(View.VISIBLE);
        } else {
            infoButton.setVisibility(View.GONE);
        }

        // Fast-forward is drawn at full opacity when either skipping forward or shuffle is
        // allowed; otherwise it is dimmed to 0.2.
        if (isFfwEnabled) {
            fastForwardButton.setAlpha(1.0f);
        } else if (isShuffleEnabled) {
            fastForwardButton.setAlpha(1.0f);
        } else {
            fastForwardButton.setAlpha(0.2f);
        }

        if (isRewindEnabled) {
            rewindButton.setAlpha(1.0f);
        } else {
            rewindButton.setAlpha(0.2f);
        }

        if (isShuffleEnabled) {
            shuffleButton.setAlpha(1.0f);
        } else {
            shuffleButton.setAlpha(0.2f);
        }

        if (isRepeatEnabled) {
            repeatButton.setAlpha(1.0f);
        } else {
            repeatButton.setAlpha(0.2f);
        }

    }

    /**
     * Expects a string holding a whole number of seconds; Integer.parseInt throws
     * NumberFormatException on anything else.
     */
    public static String formatSecondsText(String duration) {
        return formatSeconds(Integer.parseInt(duration));
    }

     /**
      * A null input returns an empty string. Minutes are not wrapped into hours, so 3725 seconds
      * gives "62:05".
      */
     public static String formatSeconds(Integer totalSeconds) {
        if (totalSeconds == null) {
            return "";
        }
        int minutes = totalSeconds / 60;
        Integer seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Skips to the next track only when the last bindState call left the controls enabled.
     */
    public void fastForward() {
        if (!controlsHidden) {
            playerService.skipToNext(false);
        }
    }

    public void rewind() {
        if (!controlsHidden) {
            playerService.skipToPrevious(false, false);
        }
    }
}
