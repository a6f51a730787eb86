package uk.co.valroro.application.media;

/**
 * Whether the app is in the foreground; DeepLinkHandler keeps it as the application reports
 * foreground and background.
 */
public abstract class AppState {

    private volatile boolean foreground;

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
