package uk.co.valroro.disciple.core.repository.livestream;

/**
 * A screen's listener for the preview cards (link previews) that LiveStreamCapacitor passes on.
 */
public interface PreviewListener extends LiveStreamCapacitorPreviewListener {
}
