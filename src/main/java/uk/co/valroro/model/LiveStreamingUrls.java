package uk.co.valroro.model;

/**
 * The addresses live streams are watched at. hd is a template in which "{id}" stands for the
 * stream's id.
 */
public class LiveStreamingUrls {
    private String hd;

    /**
     * Null when no template is configured.
     */
    public String getHdForId(String id) {
        return hd == null ? null : hd.replace("{id}", id);
    }

    @Override
    public String toString() {
        return "LiveStreamingUrls{hd='" + hd + "'}";
    }
}
