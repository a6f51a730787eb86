package uk.co.valroro.helpers.navmenu;

/**
 * One entry of the navigation menu, as the configuration JSON lists it. The type says which screen
 * the entry opens; wall entries also name their wall (group key).
 */
public class Section {

    public enum SectionType {
        wall, music, archive, events, live, friends, messages, groups, notifications, profile, settings, web, social
    }

    private String title;
    private SectionType type;
    private String wallId;
    private String url;
    private boolean artistDefaultWall;
    private boolean fanDefaultWall;
    private boolean landing;
    private transient String alertMessage;

    public String getTitle() {
        return title;
    }

    public SectionType getType() {
        return type;
    }

    public String getWallId() {
        return wallId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isWall() {
        return type == SectionType.wall;
    }

    public boolean getArtistDefaultWall() {
        return artistDefaultWall;
    }

    public boolean getFanDefaultWall() {
        return fanDefaultWall;
    }

    public boolean isLanding() {
        return landing;
    }

    /** The badge text shown beside the entry (e.g. a count), or null for none. */
    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }
}
