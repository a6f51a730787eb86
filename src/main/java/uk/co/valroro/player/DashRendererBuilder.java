package uk.co.valroro.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.os.Handler;

import com.google.android.exoplayer.b.h;
import com.google.android.exoplayer.b.i;
import com.google.android.exoplayer.b.l;
import com.google.android.exoplayer.m;
import com.google.android.exoplayer.n;
import com.google.android.exoplayer.q;
import com.google.android.exoplayer.r;
import com.google.android.exoplayer.t;
import com.google.android.exoplayer.upstream.j;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;

/**
 * Loads the DASH manifest asynchronously and builds the renderers only once it arrives.
 */
public class DashRendererBuilder implements DemoPlayer.RendererBuilderCallback {

  /**
   * Buffer budgets in 64 KiB segments: video 254 gives 16,646,144 bytes, audio 54 gives 3,538,944
   * and text 20 gives 1,310,720.
   */
  private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
  private static final int VIDEO_BUFFER_SEGMENTS = 254;
  private static final int AUDIO_BUFFER_SEGMENTS = 54;
  private static final int TEXT_BUFFER_SEGMENTS = 20;

  private final Context context;
  private final String userAgent;
  private final String contentId;
  private final com.google.android.exoplayer.upstream.c_2 bandwidthMeter;

  /**
   * The in-flight manifest load, kept so cancel() can silence it; null before the first build and
   * after cancel.
   */
  private ManifestCallback currentCallback;

  public DashRendererBuilder(Context context, String userAgent, String contentId,
      com.google.android.exoplayer.upstream.c_2 bandwidthMeter) {
    this.context = context;
    this.userAgent = userAgent;
    this.contentId = contentId;
    this.bandwidthMeter = bandwidthMeter;
  }

  @Override
  public void buildRenderers(DemoPlayer player) {
    // contentId is used as the manifest URL.
    currentCallback = new ManifestCallback(context, userAgent, contentId, player);
    currentCallback.startLoading();
  }

  @Override
  public void cancel() {
    // Calling this before buildRenderers, or twice, does nothing.
    if (currentCallback != null) {
      currentCallback.cancel();
      currentCallback = null;
    }
  }
  /**
   * Both result callbacks return early once canceled, so a late manifest or error never reaches
   * the player.
   */
  private class ManifestCallback implements ManifestFetcher.b_2<h> {

    private final Context context;
    private final String userAgent;
    private final String manifestUrl;
    private final ManifestFetcher<h> manifestFetcher;
    private final DemoPlayer playerHost;

    private boolean canceled;

    public ManifestCallback(Context context, String userAgent, String manifestUrl,
        DemoPlayer playerHost) {
      this.context = context;
      this.userAgent = userAgent;
      this.manifestUrl = manifestUrl;
      this.playerHost = playerHost;
      i manifestParser = new i();
      manifestFetcher = new ManifestFetcher<h>(manifestUrl,
          new j(context, userAgent), manifestParser);
    }

    public void startLoading() {
      manifestFetcher.a(playerHost.getMainHandler().getLooper(), this);
    }

    /**
     * Only sets the flag; manifestFetcher is not touched here.
     */
    public void cancel() {
      canceled = true;
    }

    @Override
    public void a(IOException e) {
      if (canceled) {
        return;
      }

      playerHost.onManifestError(e);
    }

    @Override
    public void a(h manifest) {
      if (canceled) {
        return;
      }

      Handler mainHandler = playerHost.getMainHandler();
      // One loadControl, with its 64 KiB allocator, is shared by the video, audio and text sample
      // sources.
      com.google.android.exoplayer.e loadControl = new com.google.android.exoplayer.e(
          new com.google.android.exoplayer.upstream.g(BUFFER_SEGMENT_SIZE));
      // The same drmCallback is handed to every chunk source.
      l drmCallback = new l();

      boolean hasContentProtection = false;
      boolean hasText = false;
      // For any other manifest type both flags stay false, so the shared-source audio branch and
      // the fallback text branch are taken.
      if (manifest instanceof com.google.android.exoplayer.b.e) {
        com.google.android.exoplayer.b.e dashManifest = (com.google.android.exoplayer.b.e) manifest;
        hasText = !dashManifest.c.isEmpty();
        hasContentProtection = !dashManifest.b.isEmpty();
      }

      // Build the video renderer.
      j videoDataSource = new j(context, bandwidthMeter, userAgent);
      com.google.android.exoplayer.b.c_2 videoChunkSource = new com.google.android.exoplayer.b.c_2(true,
          videoDataSource, manifest, com.google.android.exoplayer.b.b_2.a(context),
          bandwidthMeter, drmCallback);
      com.google.android.exoplayer.b.j videoSampleSource = new com.google.android.exoplayer.b.j(videoChunkSource,
          loadControl, VIDEO_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, playerHost,
          0);
      n videoRenderer = new n(context, videoSampleSource,
          m.a, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000,
          mainHandler, playerHost, 50);

      // Built on the video sample source; it fills renderer slot 3.
      com.google.android.exoplayer.c.b_2 drmSessionManager = new com.google.android.exoplayer.c.b_2<>(
          videoSampleSource, new com.google.android.exoplayer.c.a.e(), playerHost,
          mainHandler.getLooper());

      // Build the audio renderer.
      final com.google.android.exoplayer.l audioRenderer;
      // With content protection, audio gets its own chunk and sample source and the renderer reads
      // from both the video and the audio source; otherwise it reads from the video source alone.
      if (hasContentProtection) {
        j audioDataSource = new j(context, bandwidthMeter, userAgent);
        com.google.android.exoplayer.b.c_2 audioChunkSource = new com.google.android.exoplayer.b.c_2(false,
            audioDataSource, manifest, com.google.android.exoplayer.b.b_2.a(),
            bandwidthMeter, drmCallback);
        com.google.android.exoplayer.b.j audioSampleSource = new com.google.android.exoplayer.b.j(audioChunkSource,
            loadControl, AUDIO_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, playerHost,
            1);
        audioRenderer = new com.google.android.exoplayer.l(
            new q[] {videoSampleSource, audioSampleSource}, m.a,
            null, true, playerHost.getMainHandler(), playerHost,
            com.google.android.exoplayer.audio.a_2.a(context), AudioManager.STREAM_MUSIC);
      } else {
        audioRenderer = new com.google.android.exoplayer.l(videoSampleSource, m.a,
            null, true, playerHost.getMainHandler(), playerHost,
            com.google.android.exoplayer.audio.a_2.a(context), AudioManager.STREAM_MUSIC);
      }

      // Build the text renderer.
      final r textRenderer;
      // Without text in the manifest, a different text renderer class is built over the video
      // sample source.
      if (hasText) {
        j textDataSource = new j(context, bandwidthMeter, userAgent);
        com.google.android.exoplayer.b.c_2 textChunkSource = new com.google.android.exoplayer.b.c_2(false,
            textDataSource, manifest,
            com.google.android.exoplayer.b.b_2.b(), bandwidthMeter, drmCallback);
        com.google.android.exoplayer.b.j textSampleSource = new com.google.android.exoplayer.b.j(textChunkSource,
            loadControl, TEXT_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler,
            playerHost, 2);
        textRenderer = new com.google.android.exoplayer.d.g(textSampleSource, playerHost,
            mainHandler.getLooper());
      } else {
        textRenderer = new com.google.android.exoplayer.d.a.f(videoSampleSource,
            playerHost, mainHandler.getLooper());
      }

      // Invoke the callback.
      t[] renderers = new t[4];
      renderers[0] = videoRenderer;
      renderers[1] = audioRenderer;
      renderers[2] = textRenderer;
      renderers[3] = drmSessionManager;
      // Slots: 0 video, 1 audio, 2 text, 3 drmSessionManager.
      playerHost.onRenderers(renderers, bandwidthMeter);
    }

  }
}
