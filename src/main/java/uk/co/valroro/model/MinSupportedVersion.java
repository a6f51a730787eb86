package uk.co.valroro.model;

/**
 * The oldest app version, per platform, that the server still serves.
 */
public class MinSupportedVersion {
    private String android;

    public String getAndroid() {
        return android;
    }

    @Override
    public String toString() {
        return "MinSupportedVersion{android='" + android + "'}";
    }
}
