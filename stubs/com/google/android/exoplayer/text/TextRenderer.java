// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.text.TextRenderer): shows subtitles and captions.
package com.google.android.exoplayer.text;

public interface TextRenderer {
}
