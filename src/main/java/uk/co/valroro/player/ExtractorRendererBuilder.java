/*
 * Builds renderers for a single media URI that one ExtractorSampleSource reads. The video, audio
 * and text renderers all pull their tracks from that one source and share its 256 × 64 KiB buffer.
 * They are passed, together with a fresh bandwidth meter, to the player through onRenderers. The
 * work happens synchronously inside buildRenderers, so cancel has nothing to stop.
 */
package uk.co.valroro.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilderCallback {

  private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
  private static final int BUFFER_SEGMENT_COUNT = 256;

  private final Context context;
  private final String userAgent;
  private final Uri uri;
  /**
   * A MediaCodec video scaling mode, passed unchanged to the video renderer.
   */
  private final int scalingMode;

  public ExtractorRendererBuilder(Context context, String userAgent, Uri uri, int scalingMode) {
    this.context = context;
    this.userAgent = userAgent;
    this.uri = uri;
    this.scalingMode = scalingMode;
  }

  @Override
  public void buildRenderers(DemoPlayer player) {
    com.google.android.exoplayer.upstream.DefaultAllocator allocator =
        new com.google.android.exoplayer.upstream.DefaultAllocator(BUFFER_SEGMENT_SIZE);

    Handler mainHandler = player.getMainHandler();
    // A new meter for each build, with no event listener; it measures this data source's transfers
    // and goes to the player with the renderers.
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler, null);
    DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
    // The total buffer is 65536 × 256 = 16,777,216 bytes; 0 is the source id in the events sent to
    // player.
    ExtractorSampleSource sampleSource = new ExtractorSampleSource(uri, dataSource, allocator,
        BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT, mainHandler, player, 0);

    // Scaling mode comes from the constructor here; the playlist builder (DashRendererBuilder) fixes it to scale-to-fit.
    MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, sampleSource, MediaCodecSelector.DEFAULT,
        scalingMode, 5000, mainHandler, player, 50);
    // The audio and text renderers read the same extractor source as video, each taking its own
    // track from the stream.
    MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT, null, true, mainHandler, player,
            com.google.android.exoplayer.audio.AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);
    com.google.android.exoplayer.text.TextTrackRenderer textRenderer = new com.google.android.exoplayer.text.TextTrackRenderer(sampleSource, player,
        mainHandler.getLooper());

    // Slots: 0 video, 1 audio, 2 text; slot 3 stays empty.
    TrackRenderer[] renderers = new TrackRenderer[4];
    renderers[0] = videoRenderer;
    renderers[1] = audioRenderer;
    renderers[2] = textRenderer;
    player.onRenderers(renderers, bandwidthMeter);
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

}
