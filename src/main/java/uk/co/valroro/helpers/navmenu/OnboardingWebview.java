package uk.co.valroro.helpers.navmenu;

/**
 * One onboarding page of the configuration JSON: a web page shown full screen with a title and a
 * button in the given colour.
 */
public class OnboardingWebview {

    private String webviewUrl;
    private String titleText;
    private String buttonText;
    private String bgColour;

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getBgColour() {
        return bgColour;
    }
}
