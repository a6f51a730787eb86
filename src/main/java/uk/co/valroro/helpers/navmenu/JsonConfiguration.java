package uk.co.valroro.helpers.navmenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own configuration JSON (res/raw/json_configuration): the navigation menu's sections,
 * the onboarding pages and a few switches. Read with ApiModule.JsonConfigurationIN, whose field
 * names are lower case with underscores.
 */
public class JsonConfiguration {

    private String applicationId;
    private boolean registrationEnabled;
    private boolean freeApplication;
    private boolean enterpriseDistribution;
    private boolean appsflyerEventsEnabled;
    private boolean forcePremium;
    private String onboardingVideoUrl;
    private List<OnboardingWebview> onboardingWebviews = new ArrayList<>();
    private List<Section> sections = new ArrayList<>();

    public String getApplicationId() {
        return applicationId;
    }

    public boolean getRegistrationEnabled() {
        return registrationEnabled;
    }

    public void setRegistrationEnabled(boolean registrationEnabled) {
        this.registrationEnabled = registrationEnabled;
    }

    public boolean getFreeApplication() {
        return freeApplication;
    }

    public void setFreeApplication(boolean freeApplication) {
        this.freeApplication = freeApplication;
    }

    public boolean getEnterpriseDistribution() {
        return enterpriseDistribution;
    }

    public boolean getAppsflyerEventsEnabled() {
        return appsflyerEventsEnabled;
    }

    public boolean getForcePremium() {
        return forcePremium;
    }

    public String getOnboardingVideoUrl() {
        return onboardingVideoUrl;
    }

    public List<OnboardingWebview> getOnboardingWebviews() {
        return onboardingWebviews;
    }

    public List<Section> getSections() {
        return sections;
    }

    /**
     * The sections the menu can show: each has a type, and all but the social row a title. The
     * social row is kept only when the configuration has social icons to show in it.
     */
    public List<Section> getWellFormedSections(boolean hasSocialIcons) {
        List<Section> result = new ArrayList<>();
        if (sections == null) {
            return result;
        }
        for (Section section : sections) {
            if (section == null || section.getType() == null) {
                continue;
            }
            if (section.getType() == Section.SectionType.social) {
                if (hasSocialIcons) {
                    result.add(section);
                }
            } else if (section.getTitle() != null && !section.getTitle().isEmpty()) {
                result.add(section);
            }
        }
        return result;
    }

    /** The first section of the given type, or null. */
    public Section getSectionByType(Section.SectionType type) {
        if (sections != null) {
            for (Section section : sections) {
                if (section != null && section.getType() == type) {
                    return section;
                }
            }
        }
        return null;
    }

    /** The section the app opens on after start, or null when none is marked. */
    public Section getLandingSection() {
        if (sections != null) {
            for (Section section : sections) {
                if (section != null && section.isLanding()) {
                    return section;
                }
            }
        }
        return null;
    }

    /** The artist's default wall section, or null. */
    public Section getArtistWallSection() {
        if (sections != null) {
            for (Section section : sections) {
                if (section != null && section.isWall() && section.getArtistDefaultWall()) {
                    return section;
                }
            }
        }
        return null;
    }

    /** The fans' default wall section, or null. */
    public Section getFanWallSection() {
        if (sections != null) {
            for (Section section : sections) {
                if (section != null && section.isWall() && section.getFanDefaultWall()) {
                    return section;
                }
            }
        }
        return null;
    }
}
