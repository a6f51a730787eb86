// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.ParserException): media or a manifest that can't be parsed.
package com.google.android.exoplayer;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message) {
        super(message);
    }
}
