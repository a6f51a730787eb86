package uk.co.valroro.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.l;
import com.google.android.exoplayer.m;
import com.google.android.exoplayer.n;
import com.google.android.exoplayer.t;
import com.google.android.exoplayer.upstream.h;
import com.google.android.exoplayer.upstream.j;

/**
 * Builds renderers for one progressive stream synchronously, so nothing is left in flight for
 * cancel() to stop.
 */
public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilderCallback {

  /**
   * The sample source gets 64 KiB * 256 = 16,777,216 bytes (16 MiB) of buffer, counted in these
   * segments.
   */
  private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
  private static final int BUFFER_SEGMENT_COUNT = 256;

  private final Context context;
  private final String userAgent;
  private final Uri uri;
  private final int scalingMode;

  public ExtractorRendererBuilder(Context context, String userAgent, Uri uri, int scalingMode) {
    this.context = context;
    this.userAgent = userAgent;
    this.uri = uri;
    this.scalingMode = scalingMode;
  }

  @Override
  public void buildRenderers(DemoPlayer player) {
    com.google.android.exoplayer.upstream.g allocator =
        new com.google.android.exoplayer.upstream.g(BUFFER_SEGMENT_SIZE);

    Handler mainHandler = player.getMainHandler();
    h bandwidthMeter = new h(mainHandler, null);
    j dataSource = new j(context, bandwidthMeter, userAgent);
    // This one sample source feeds the video, audio and text renderers below.
    ExtractorSampleSource sampleSource = new ExtractorSampleSource(uri, dataSource, allocator,
        BUFFER_SEGMENT_SIZE * BUFFER_SEGMENT_COUNT, mainHandler, player, 0);

    // Scaling mode comes from the constructor here; the DASH builder fixes it to scale-to-fit.
    n videoRenderer = new n(context, sampleSource, m.a,
        scalingMode, 5000, mainHandler, player, 50);
    l audioRenderer = new l(sampleSource, m.a, null, true, mainHandler, player,
            com.google.android.exoplayer.audio.a_2.a(context), AudioManager.STREAM_MUSIC);
    com.google.android.exoplayer.d.g textRenderer = new com.google.android.exoplayer.d.g(sampleSource, player,
        mainHandler.getLooper());

    // Slots: 0 video, 1 audio, 2 text; slot 3 stays empty.
    t[] renderers = new t[4];
    renderers[0] = videoRenderer;
    renderers[1] = audioRenderer;
    renderers[2] = textRenderer;
    player.onRenderers(renderers, bandwidthMeter);
  }

  /**
   * Nothing to stop: buildRenderers hands its result to the player before returning.
   */
  @Override
  public void cancel() {
    // Do nothing.
  }

}
