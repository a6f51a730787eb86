package uk.co.valroro.api.response;

/**
 * The versions of the legal documents that the user last agreed to.
 */
public class AgreedLegal {
    private int privacyPolicyVersion;
    private int termsConditionsVersion;

    public int getPrivacyPolicyVersion() {
        return privacyPolicyVersion;
    }

    public int getTermsConditionsVersion() {
        return termsConditionsVersion;
    }
}
