/*
 * Parses and compares dotted numeric version strings such as "2.10.1". The constructor rejects
 * null and anything outside the digits-and-dots pattern, so compareTo and hashCode can split and
 * parse each part without checking its format. Comparison pads the shorter version with zeros, and
 * equals and hashCode follow that same rule.
 */
package uk.co.valroro.model;

import java.util.regex.Pattern;

import uk.co.valroro.logging.Logger2;

public class Version implements Comparable<Version> {
    private static final Pattern VERSION = Pattern.compile("[0-9]+(\\.[0-9]+)*");
    private String version;

    public final String get() {
        return this.version;
    }

    public Version(String version) {
        Logger2.log(version);
        if (version == null)
            throw new IllegalArgumentException("Version can not be null");
        if (!VERSION.matcher(version).matches())
            throw new IllegalArgumentException("Invalid version format: " + version);
        this.version = version;
    }

    @Override
    public int compareTo(Version that) {
        // A null argument sorts below every version.
        if (that == null)
            return 1;
        String[] thisParts = this.get().split("\\.");
        String[] thatParts = that.get().split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            // Missing parts count as zero, so "1.2" against "1.2.0" reaches i = 2 with 0 against 0
            // and returns 0. Parts compare as integers, not text, so "1.10" beats "1.9".
            int thisPart = i < thisParts.length ?
                    Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ?
                    Integer.parseInt(thatParts[i]) : 0;
            if (thisPart < thatPart)
                return -1;
            if (thisPart > thatPart)
                return 1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that)
            return true;
        if (that == null)
            return false;
        if (this.getClass() != that.getClass())
            return false;
        return this.compareTo((Version) that) == 0;
    }

    @Override
    public int hashCode() {
        String[] parts = this.get().split("\\.");
        int length = parts.length;
        // Trailing zero parts are dropped so versions that compareTo treats as equal hash alike:
        // "1.2.0" and "1.2" both give 31 * 1 + 2 = 33.
        while (length > 0 && Integer.parseInt(parts[length - 1]) == 0)
            length--;
        int hash = 0;
        for (int i = 0; i < length; i++)
            hash = 31 * hash + Integer.parseInt(parts[i]);
        return hash;
    }
}
