// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.ExoPlayer): the player states, and a player that
// decodes nothing. prepare() takes the renderers and the player is ready at once (buffering first, while
// play is not yet requested); the position runs on the clock while it plays. Listeners hear every
// change on the thread that made the player, and a message for a renderer is handed to it there.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

public interface ExoPlayer {
    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    long UNKNOWN_TIME = -1;

    interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    final class Factory {
        private Factory() {
        }

        /**
         * rendererCount is ignored.
         */
        public static ExoPlayer newInstance(int rendererCount) {
            return new StandIn();
        }

        private static final class StandIn implements ExoPlayer {
            private final Handler handler =
                    new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
            private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
            private int state = STATE_IDLE;
            private boolean playWhenReady;
            private long positionMs;
            private long playingSinceMs = -1;

            @Override
            public void addListener(Listener listener) {
                listeners.add(listener);
            }

            @Override
            public void removeListener(Listener listener) {
                listeners.remove(listener);
            }

            @Override
            public void prepare(TrackRenderer... renderers) {
                setState(STATE_PREPARING);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Renderers are ignored and no media is read: one handler turn later the
                        // player steps to buffering, then ready, unless stop or release came
                        // first, where ExoPlayer waits for its renderers to buffer.
                        if (state == STATE_PREPARING) {
                            setState(STATE_BUFFERING);
                            setState(STATE_READY);
                        }
                    }
                });
            }

            @Override
            public void setPlayWhenReady(boolean playWhenReady) {
                if (this.playWhenReady == playWhenReady) {
                    return;
                }
                positionMs = getCurrentPosition();
                this.playWhenReady = playWhenReady;
                updateClock();
                notifyState();
                for (Listener listener : listeners) {
                    listener.onPlayWhenReadyCommitted();
                }
            }

            @Override
            public void sendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Delivered on the creating thread's looper here, not on ExoPlayer's
                            // playback thread.
                            target.handleMessage(messageType, message);
                        } catch (ExoPlaybackException e) {
                            for (Listener listener : listeners) {
                                listener.onPlayerError(e);
                            }
                        }
                    }
                });
            }

            @Override
            public boolean getPlayWhenReady() {
                return playWhenReady;
            }

            @Override
            public void seekTo(long positionMs) {
                this.positionMs = Math.max(0, positionMs);
                updateClock();
            }

            @Override
            public long getCurrentPosition() {
                if (playingSinceMs < 0) {
                    return positionMs;
                }
                // Runs on the clock alone, so unlike ExoPlayer the position never stops at a
                // track's end and STATE_ENDED is never reached.
                return positionMs + SystemClock.elapsedRealtime() - playingSinceMs;
            }

            @Override
            public long getDuration() {
                // Always UNKNOWN_TIME here, where ExoPlayer gives the track's duration once it is
                // known.
                return UNKNOWN_TIME;
            }

            @Override
            public int getBufferedPercentage() {
                // 100 once ready and 0 otherwise, not a measure of buffered media.
                return state == STATE_READY ? 100 : 0;
            }

            @Override
            public int getPlaybackState() {
                return state;
            }

            @Override
            public void stop() {
                setState(STATE_IDLE);
            }

            @Override
            public void release() {
                stop();
                listeners.clear();
                handler.removeCallbacksAndMessages(null);
            }

            private void setState(int newState) {
                positionMs = getCurrentPosition();
                state = newState;
                updateClock();
                notifyState();
            }

            private void updateClock() {
                playingSinceMs = (playWhenReady && state == STATE_READY) ? SystemClock.elapsedRealtime() : -1;
            }

            private void notifyState() {
                for (Listener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        }
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void prepare(TrackRenderer... renderers);

    void setPlayWhenReady(boolean playWhenReady);

    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercentage();

    int getPlaybackState();

    void stop();

    void release();
}
