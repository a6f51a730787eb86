/*
 * Carries the three legal documents from the configuration, terms and conditions, privacy policy
 * and onboarding, across Android Parcels. Each is a Document with a version and a page address.
 * Legal writes the three as nested Parcelables in that fixed order, and each Document writes its
 * version before its url. The private constructors are reached through the CREATOR fields and read
 * the values back in the same order.
 */
package uk.co.valroro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The current legal documents from the configuration. A user who agreed to an older version of a
 * document is asked to agree again.
 */
public class Legal implements Parcelable {
    private Document termsConditions;
    private Document privacyPolicy;
    private Document onboarding;

    public Document getTermsConditions() {
        return termsConditions;
    }

    public Document getPrivacyPolicy() {
        return privacyPolicy;
    }

    public Document getOnboarding() {
        return onboarding;
    }

    /**
     * One document: the page that shows it and its version.
     */
    public static class Document implements Parcelable {
        private int version;
        private String url;

        public int getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        private Document(Parcel in) {
            // Reads in the order that writeToParcel writes, the int version and then the url; a
            // url written as null comes back null.
            version = in.readInt();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(version);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Document> CREATOR = new Creator<Document>() {
            @Override
            public Document createFromParcel(Parcel source) {
                return new Document(source);
            }

            @Override
            public Document[] newArray(int size) {
                return new Document[size];
            }
        };
    }

    private Legal(Parcel in) {
        // Any of the three may be null, and writeParcelable and readParcelable carry that null
        // through, so the getters can return null after a round trip.
        termsConditions = in.readParcelable(Document.class.getClassLoader());
        privacyPolicy = in.readParcelable(Document.class.getClassLoader());
        onboarding = in.readParcelable(Document.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Legal(Parcel) constructor, or the documents come back swapped.
        dest.writeParcelable(termsConditions, flags);
        dest.writeParcelable(privacyPolicy, flags);
        dest.writeParcelable(onboarding, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Legal> CREATOR = new Creator<Legal>() {
        @Override
        public Legal createFromParcel(Parcel source) {
            return new Legal(source);
        }

        @Override
        public Legal[] newArray(int size) {
            return new Legal[size];
        }
    };
}
