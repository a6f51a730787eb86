package uk.co.valroro.model;

import com.google.gson.annotations.SerializedName;

/**
 * A gig keeps the local time of its venue; other events are shown in the phone's time.
 */
public enum EventType {
    @SerializedName("gig")
    GIG,
    @SerializedName("other")
    OTHER
}
