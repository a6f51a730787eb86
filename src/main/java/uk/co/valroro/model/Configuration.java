/*
 * Holds the app's remote configuration: social links, feature flags, livestream, purchase and chat
 * settings, and version limits. save turns the whole object into JSON with Gson and stores it
 * under one key in private preferences. load rebuilds it and passes it to Hacker.Companion.hack
 * before returning. Getters add fallbacks for absent blocks, such as a default holding message,
 * "0" versions or disabled hashtags. getForceUpdateType compares a built-in version with the
 * server's minimum and enterprise versions to pick an update policy.
 */
package uk.co.valroro.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.service.messaging.dto.PubnubChannelNamesDto;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.update.AppVersionPolicy;
import uk.co.valroro.windowcleanerap.R;

public class Configuration {
    protected Livestream livestream;
    private LivestreamChat livestreamChat;
    private String facebookUrl;
    private String twitterUrl;
    private String spotifyUrl;
    private String instagramUrl;
    private String soundcloudUrl;
    private String youtubeUrl;
    private int maxChatUsers;
    private boolean forcedTrialEnabled;
    private boolean premiumAuthorisationEnabled;
    private boolean subscriptionsEnabled;
    private boolean taplyticsEnabled;
    /**
     * Gson builds this class through its implicit no-arg constructor, so this true default, like
     * the Iap instance below, survives when the JSON lacks the key.
     */
    private boolean alwaysSendPnWhenLiveStreaming = true;
    private long locationCheckInterval;
    private boolean musicStreamingServiceEnabled;
    private boolean gifUploadEnabled;
    private boolean emailConfirmationEnabled;
    private boolean threadedCommentsEnabled;
    private boolean stickerPacksEnabled;
    private boolean loginUsingMagicLinks;
    private boolean livestreamPremiumRequired;

    public  UrlIcons getUrlIcons() {
        return urlIcons;
    }

    private UrlIcons urlIcons;

    public boolean isThreadedComments() {
        return threadedCommentsEnabled;
    }

    public boolean isLoginUsingMagicLinks() {
        return loginUsingMagicLinks;
    }

    public boolean isTaplyticsEnabled() {
        return taplyticsEnabled;
    }

    /**
     * Small inner types that receive nested JSON objects; Gson fills their fields by name.
     */
    class Analytics {
        String url;

        @Override
        public String toString() {
            return url;
        }
    }

    class EnterpriseDistribution {
        String androidInstallUrl;
        String androidInstallVersion;
    }

    class HashTags {
        boolean enabled;
    }

    private Legal legal;
    private MinSupportedVersion minSupportedVersion;
    private LiveStreamingUrls livestreamingUrls;
    private PostImage magazineImage;
    private String storeUrl;
    private String artistShortName;
    private String artistLongName;
    private EnterpriseDistribution enterpriseDistribution;
    protected Products products;
    protected PubnubChannelNamesDto pubnub;
    protected Iap iap = new Iap();
    protected HashTags hashtags;
    private Analytics analytics;

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public String getSpotifyUrl() {
        return spotifyUrl;
    }

    public String getSoundcloudUrl() {
        return soundcloudUrl;
    }

    public boolean getSubscriptionsEnabled() {
        return subscriptionsEnabled;
    }

    public long getLocationCheckInterval() {
        return locationCheckInterval;
    }

    public Iap getIap() {
        return iap;
    }

    /**
     * Returns the server's Android minimum, or "0" when the block or its Android value is missing.
     */
    private String getMinSupportedVersion() {
        if (minSupportedVersion != null && minSupportedVersion.getAndroid() != null) {
            return minSupportedVersion.getAndroid();
        }
        return "0";
    }

    /**
     * Enterprise builds get HARD when the current version compares below the minimum, SOFT when it
     * is at or above the minimum but below the enterprise version, and NONE otherwise. Other
     * builds ignore the enterprise version and get only HARD or NONE. E.g. a current version
     * between the two limits gives SOFT for an enterprise build and NONE for any other build.
     * isEnterpriseBuild is unboxed, so it must be non-null.
     */
    public AppVersionPolicy.ForceUpdateType getForceUpdateType(Boolean isEnterpriseBuild) {
        Version enterpriseVersion = new Version(getEnterpriseVersion());
        Version minVersion = new Version(getMinSupportedVersion());
        // The running app's version is a fixed string here, not read from the package.
        Version currentVersion = new Version("2.61");

        if (isEnterpriseBuild) {
            if (currentVersion.compareTo(minVersion) >= 0) {
                if (currentVersion.compareTo(enterpriseVersion) >= 0) {
                    return AppVersionPolicy.ForceUpdateType.NONE;
                } else {
                    return AppVersionPolicy.ForceUpdateType.SOFT;
                }
            } else {
                return AppVersionPolicy.ForceUpdateType.HARD;
            }
        } else {
            if (currentVersion.compareTo(minVersion) >= 0) {
                return AppVersionPolicy.ForceUpdateType.NONE;
            } else {
                return AppVersionPolicy.ForceUpdateType.HARD;
            }
        }
    }

    /**
     * Delegates to the livestreaming URL block, which must be present in the loaded JSON.
     */
    public String getHdForId(String id) {
        return livestreamingUrls.getHdForId(id);
    }

    public PostImage getMagazineImage() {
        return magazineImage;
    }

    public PubnubChannelNamesDto getPubnub() {
        return pubnub;
    }

    public int getMaxChatUsers() {
        return maxChatUsers;
    }

    /**
     * Public so other code can reach the same file that save and load use.
     */
    public static SharedPreferences getSprefs(Context context) {
        return context.getSharedPreferences(Configuration.class.getName(), Context.MODE_PRIVATE);
    }

    public boolean isForceTrialEnabled() {
        return forcedTrialEnabled;
    }

    public boolean isStreamingServiceEnabled() {
        return musicStreamingServiceEnabled;
    }

    public boolean isGifUploadEnabled() {
        return gifUploadEnabled;
    }

    public boolean isStickersEnabled() {
        return stickerPacksEnabled;
    }

    public boolean isEmailConfirmationEnabled() {
        return emailConfirmationEnabled;
    }

    /**
     * A missing hashtags block counts as disabled.
     */
    public boolean getAreHashtagsEnabled() {
        return hashtags != null && hashtags.enabled;
    }

    public Legal getLegal() {
        return legal;
    }

    public boolean getLivestreamPremiumRequired() {
        return livestreamPremiumRequired;
    }

    public static class Livestream {
        public String holdingMessage;
    }

    /**
     * Uses the server message first, otherwise a localized default from the application's
     * resources, which needs the application instance to exist.
     */
    public String getLiveStreamHoldingMessage() {
        if (livestream != null && livestream.holdingMessage != null) {
            return livestream.holdingMessage;
        }
        return DiscipleApplication.getInstance().getString(R.string.livestream_status_no_stream);
    }

    public String getAnalyticsUrl() {
        return analytics != null ? analytics.url : null;
    }

    /**
     * Returns an empty string, not null, when the enterprise block or its URL is missing.
     */
    public String getEnterpriseUrl() {
        if (enterpriseDistribution != null && enterpriseDistribution.androidInstallUrl != null) {
            return enterpriseDistribution.androidInstallUrl;
        }
        return "";
    }

    /**
     * "0" is the fallback, so the Version built in getForceUpdateType always receives a string.
     */
    public String getEnterpriseVersion() {
        if (enterpriseDistribution != null && enterpriseDistribution.androidInstallVersion != null) {
            return enterpriseDistribution.androidInstallVersion;
        }
        return "0";
    }

    @Override
    public String toString() {
        return "Configuration{" +
                "enterpriseUrl=" + getEnterpriseUrl() +
                "enterpriseVersion=" + getEnterpriseVersion() +
                "iap=" + iap +
                ", youtubeUrl='" + youtubeUrl + '\'' +
                ", storeUrl='" + storeUrl + '\'' +
                ", facebookUrl='" + facebookUrl + '\'' +
                ", twitterUrl='" + twitterUrl + '\'' +
                ", instagramUrl='" + instagramUrl + '\'' +
                ", spotifyUrl='" + spotifyUrl + '\'' +
                ", artistShortName='" + artistShortName + '\'' +
                ", artistLongName='" + artistLongName + '\'' +
                ", products=" + products +
                ", minSupportedVersion=" + minSupportedVersion +
                ", premiumAuthorisationEnabled=" + premiumAuthorisationEnabled +
                ", subscriptionsEnabled=" + subscriptionsEnabled +
                ", forcedTrialEnabled=" + forcedTrialEnabled +
                ", maxChatUsers=" + maxChatUsers +
                ", pubnub=" + pubnub +
                ", livestreamingUrls=" + livestreamingUrls +
                ", magazineImage=" + magazineImage +
                ", livestreamChat=" + livestreamChat +
                ", livestreamPremiumRequired" + livestreamPremiumRequired +
                ", musicStreamingServiceEnabled=" + musicStreamingServiceEnabled +
                ", livestream=" + livestream +
                ", alwaysSendPnWhenLiveStreaming=" + alwaysSendPnWhenLiveStreaming +
                ", gifUploadEnabled=" + gifUploadEnabled +
                ", stickerPacksEnabled=" + stickerPacksEnabled +
                ", emailConfirmationEnabled=" + emailConfirmationEnabled +
                ", hashTagsEnabled=" + (hashtags != null ? hashtags.enabled : false) +
                ", analytics=" + analytics +
                '}';
    }


    public boolean hasFacebookUrl() {
        return isUrlValid(facebookUrl);
    }

    public boolean hasYoutubeUrl() {
        return isUrlValid(youtubeUrl);
    }

    public boolean hasTwitterUrl() {
        return isUrlValid(twitterUrl);
    }

    public boolean hasInstagramUrl() {
        return isUrlValid(instagramUrl);
    }

    public boolean hasSpotify() {
        return isUrlValid(spotifyUrl);
    }

    public boolean hasSoundCloudUrl() {
        return isUrlValid(soundcloudUrl);
    }

    /**
     * A URL counts only if it is non-null, non-empty and not the word placeholder in any letter
     * case; all six has-methods and hasSocialIcons go through this check.
     */
    private boolean isUrlValid(String url) {
        return url != null && !url.isEmpty() && !url.toLowerCase().equals("placeholder");
    }


    /**
     * True when at least one of the six social links passes isUrlValid.
     */
    public boolean hasSocialIcons() {
        return hasSoundCloudUrl() || hasSpotify() || hasInstagramUrl() || hasTwitterUrl() || hasYoutubeUrl() || hasFacebookUrl();

    }

    /**
     * Serializes the whole object with Gson and commits it synchronously under the single key
     * JSON, replacing the previous copy.
     */
    public void save(Context context) {
        Logger2.ensureInitialised();


        Gson gson = new Gson();
        String asString = gson.toJson(this);

        SharedPreferences sp = getSprefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("JSON", asString);
        editor.commit();
    }

    /**
     * With nothing saved, getString returns null and Gson's fromJson returns null for null input,
     * so cfg can be null when handed to Hacker.Companion.hack and returned.
     */
    public static Configuration load(Context context) {
        Logger2.ensureInitialised();
        SharedPreferences sp = getSprefs(context);

        Gson gson = new Gson();
        String asString = sp.getString("JSON", null);
        Configuration cfg = gson.fromJson(asString, Configuration.class);
        Hacker.Companion.hack(cfg);
        return cfg;
    }

}
