/*
 * Groups low, medium and high quality renditions and converts the trio to and from the core entity
 * by delegating each slot to VideoVersion's own conversion.
 */
package uk.co.valroro.model;

public class VideoVersions {
    protected VideoVersion lowQuality;
    protected VideoVersion mediumQuality;
    protected VideoVersion highQuality;

    public VideoVersions() {
    }

    /**
     * All three slots are dereferenced, so each must be set, as fromCore does, before this is
     * called; a freshly constructed instance has them null.
     */
    public uk.co.valroro.disciple.core.kernel.model.entity.VideoVersions toCore() {
        return new uk.co.valroro.disciple.core.kernel.model.entity.VideoVersions(
                lowQuality.toCore(), mediumQuality.toCore(), highQuality.toCore()
        );
    }

    public static VideoVersions fromCore(uk.co.valroro.disciple.core.kernel.model.entity.VideoVersions versions) {
        VideoVersions model = new VideoVersions();
        model.lowQuality = VideoVersion.fromCore(versions.getLowQuality());
        model.mediumQuality = VideoVersion.fromCore(versions.getMediumQuality());
        model.highQuality = VideoVersion.fromCore(versions.getHighQuality());
        return model;
    }
}
