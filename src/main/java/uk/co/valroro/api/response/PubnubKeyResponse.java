package uk.co.valroro.api.response;

/**
 * The PubNub publish key, given only to users who may stream; null for the others.
 */
public class PubnubKeyResponse {
    private String pubnubPublishKey;

    public String getPubnubPublishKey() {
        return pubnubPublishKey;
    }
}
