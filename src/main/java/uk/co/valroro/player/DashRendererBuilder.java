/*
 * buildRenderers creates a ManifestCallback that fetches the playlist once on the player's main
 * looper. When the playlist arrives, onSingleManifest builds video, audio, text and ID3 metadata
 * renderers that share one load control and one timestamp adjuster provider, then passes them to
 * the player through onRenderers. Whether audio and text get their own chunk sources depends on
 * what a master playlist lists. cancel marks the current callback so that a late playlist or error
 * is dropped instead of reaching the player.
 */
package uk.co.valroro.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.os.Handler;

import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSourceTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;

/**
 * Loads the stream's HLS playlist asynchronously and builds the renderers only once it arrives.
 */
public class DashRendererBuilder implements DemoPlayer.RendererBuilderCallback {

  /**
   * Allocation unit for the shared allocator: 64 × 1024 = 65536 bytes. Each sample source's buffer
   * is a count of these: video 254 × 65536 = 16,646,144 bytes, audio 54 × 65536 = 3,538,944 and
   * text 20 × 65536 = 1,310,720.
   */
  private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
  private static final int VIDEO_BUFFER_SEGMENTS = 254;
  private static final int AUDIO_BUFFER_SEGMENTS = 54;
  private static final int TEXT_BUFFER_SEGMENTS = 20;

  private final Context context;
  private final String userAgent;
  /**
   * Used as the playlist URL: buildRenderers passes it to ManifestCallback as manifestUrl.
   */
  private final String contentId;
  /**
   * Given to every media data source and chunk source, and handed to the player along with the
   * renderers.
   */
  private final com.google.android.exoplayer.upstream.BandwidthMeter bandwidthMeter;

  /**
   * The latest callback from buildRenderers, kept so that cancel can silence a pending fetch.
   */
  private ManifestCallback currentCallback;

  public DashRendererBuilder(Context context, String userAgent, String contentId,
      com.google.android.exoplayer.upstream.BandwidthMeter bandwidthMeter) {
    this.context = context;
    this.userAgent = userAgent;
    this.contentId = contentId;
    this.bandwidthMeter = bandwidthMeter;
  }

  @Override
  public void buildRenderers(DemoPlayer player) {
    currentCallback = new ManifestCallback(context, userAgent, contentId, player);
    currentCallback.startLoading();
  }

  @Override
  public void cancel() {
    // The null check lets cancel run before any build, or twice; clearing the field drops the
    // reference to the callback.
    if (currentCallback != null) {
      currentCallback.cancel();
      currentCallback = null;
    }
  }
  /**
   * One fetch attempt for the playlist; its canceled flag gates both result callbacks.
   */
  private class ManifestCallback implements ManifestFetcher.ManifestCallback<HlsPlaylist> {

    private final Context context;
    private final String userAgent;
    private final String manifestUrl;
    private final ManifestFetcher<HlsPlaylist> manifestFetcher;
    private final DemoPlayer playerHost;

    private boolean canceled;

    public ManifestCallback(Context context, String userAgent, String manifestUrl,
        DemoPlayer playerHost) {
      this.context = context;
      this.userAgent = userAgent;
      this.manifestUrl = manifestUrl;
      this.playerHost = playerHost;
      HlsPlaylistParser manifestParser = new HlsPlaylistParser();
      // The playlist is fetched through a data source built without the bandwidth meter, so only
      // media loads are reported to it.
      manifestFetcher = new ManifestFetcher<HlsPlaylist>(manifestUrl,
          new DefaultUriDataSource(context, userAgent), manifestParser);
    }

    public void startLoading() {
      // Results arrive on the player's main looper, the thread on which onSingleManifest then
      // builds the renderers.
      manifestFetcher.singleLoad(playerHost.getMainHandler().getLooper(), this);
    }

    public void cancel() {
      // Only sets the flag: the fetch still completes, but both callbacks then return before
      // touching playerHost.
      canceled = true;
    }

    @Override
    public void onSingleManifestError(IOException e) {
      if (canceled) {
        return;
      }

      playerHost.onManifestError(e);
    }

    @Override
    public void onSingleManifest(HlsPlaylist manifest) {
      if (canceled) {
        return;
      }

      Handler mainHandler = playerHost.getMainHandler();
      // One load control and one allocator are shared by every sample source, so the video, audio
      // and text buffers draw on a common pool.
      com.google.android.exoplayer.DefaultLoadControl loadControl = new com.google.android.exoplayer.DefaultLoadControl(
          new com.google.android.exoplayer.upstream.DefaultAllocator(BUFFER_SEGMENT_SIZE));
      // drmCallback holds a PtsTimestampAdjusterProvider, and the same instance goes to every
      // chunk source so that their timestamps are adjusted together.
      PtsTimestampAdjusterProvider drmCallback = new PtsTimestampAdjusterProvider();

      boolean hasContentProtection = false;
      boolean hasText = false;
      // Only a master playlist can turn on the extra sources: hasText when it lists subtitle
      // renditions, and hasContentProtection when it lists separate audio renditions. A media
      // playlist leaves both false, so audio and captions come from the video source.
      if (manifest instanceof com.google.android.exoplayer.hls.HlsMasterPlaylist) {
        com.google.android.exoplayer.hls.HlsMasterPlaylist dashManifest = (com.google.android.exoplayer.hls.HlsMasterPlaylist) manifest;
        hasText = !dashManifest.subtitles.isEmpty();
        hasContentProtection = !dashManifest.audios.isEmpty();
      }

      // Build the video renderer.
      DefaultUriDataSource videoDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
      // The video chunk source is the only one given true as its first argument, and the only one
      // using the default track selector for the context.
      com.google.android.exoplayer.hls.HlsChunkSource videoChunkSource = new com.google.android.exoplayer.hls.HlsChunkSource(true,
          videoDataSource, manifest, com.google.android.exoplayer.hls.DefaultHlsTrackSelector.newDefaultInstance(context),
          bandwidthMeter, drmCallback);
      // The trailing ids 0, 1 and 2 tag the video, audio and text sample-source events reported to
      // playerHost.
      com.google.android.exoplayer.hls.HlsSampleSource videoSampleSource = new com.google.android.exoplayer.hls.HlsSampleSource(videoChunkSource,
          loadControl, VIDEO_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, playerHost,
          0);
      // 5000 is the allowed joining time in ms, and 50 is the dropped-frame count at which
      // playerHost is notified; scaling is fixed to scale-to-fit.
      MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, videoSampleSource,
          MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000,
          mainHandler, playerHost, 50);

      // drmSessionManager is an ID3 metadata renderer fed from the video sample source; it fills
      // slot 3.
      com.google.android.exoplayer.metadata.MetadataTrackRenderer drmSessionManager = new com.google.android.exoplayer.metadata.MetadataTrackRenderer<>(
          videoSampleSource, new com.google.android.exoplayer.metadata.id3.Id3Parser(), playerHost,
          mainHandler.getLooper());

      // Build the audio renderer.
      final com.google.android.exoplayer.MediaCodecAudioTrackRenderer audioRenderer;
      if (hasContentProtection) {
        DefaultUriDataSource audioDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
        com.google.android.exoplayer.hls.HlsChunkSource audioChunkSource = new com.google.android.exoplayer.hls.HlsChunkSource(false,
            audioDataSource, manifest, com.google.android.exoplayer.hls.DefaultHlsTrackSelector.newAudioInstance(),
            bandwidthMeter, drmCallback);
        com.google.android.exoplayer.hls.HlsSampleSource audioSampleSource = new com.google.android.exoplayer.hls.HlsSampleSource(audioChunkSource,
            loadControl, AUDIO_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, playerHost,
            1);
        // With separate audio renditions, the renderer gets both sources and can read audio from
        // either; null means no DRM session manager.
        audioRenderer = new com.google.android.exoplayer.MediaCodecAudioTrackRenderer(
            new SampleSource[] {videoSampleSource, audioSampleSource}, MediaCodecSelector.DEFAULT,
            null, true, playerHost.getMainHandler(), playerHost,
            com.google.android.exoplayer.audio.AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);
      } else {
        audioRenderer = new com.google.android.exoplayer.MediaCodecAudioTrackRenderer(videoSampleSource, MediaCodecSelector.DEFAULT,
            null, true, playerHost.getMainHandler(), playerHost,
            com.google.android.exoplayer.audio.AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);
      }

      // Build the text renderer.
      final SampleSourceTrackRenderer textRenderer;
      if (hasText) {
        DefaultUriDataSource textDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
        com.google.android.exoplayer.hls.HlsChunkSource textChunkSource = new com.google.android.exoplayer.hls.HlsChunkSource(false,
            textDataSource, manifest,
            com.google.android.exoplayer.hls.DefaultHlsTrackSelector.newSubtitleInstance(), bandwidthMeter, drmCallback);
        com.google.android.exoplayer.hls.HlsSampleSource textSampleSource = new com.google.android.exoplayer.hls.HlsSampleSource(textChunkSource,
            loadControl, TEXT_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler,
            playerHost, 2);
        textRenderer = new com.google.android.exoplayer.text.TextTrackRenderer(textSampleSource, playerHost,
            mainHandler.getLooper());
      } else {
        // Without subtitle renditions, captions are read as EIA-608 data carried in the video
        // source.
        textRenderer = new com.google.android.exoplayer.text.eia608.Eia608TrackRenderer(videoSampleSource,
            playerHost, mainHandler.getLooper());
      }

      // Invoke the callback.
      TrackRenderer[] renderers = new TrackRenderer[4];
      // Fixed slots: 0 video, 1 audio, 2 text, 3 metadata; this method always fills all four.
      renderers[0] = videoRenderer;
      renderers[1] = audioRenderer;
      renderers[2] = textRenderer;
      renderers[3] = drmSessionManager;
      playerHost.onRenderers(renderers, bandwidthMeter);
    }

  }
}
