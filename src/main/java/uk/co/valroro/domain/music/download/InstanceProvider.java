/*
 * Dagger factory for DownloadProgressMonitor, held as a single enum constant; get() builds a new
 * monitor on every call instead of reusing one.
 */
package uk.co.valroro.domain.music.download;

import dagger.internal.Factory;

public enum InstanceProvider implements Factory<DownloadProgressMonitor> {
    INSTANCE;

    public DownloadProgressMonitor createTrack() {
        return new DownloadProgressMonitor();
    }

    public static Factory<DownloadProgressMonitor> provider() {
        return INSTANCE;
    }

    @Override
    public DownloadProgressMonitor get() {
        return createTrack();
    }
}
