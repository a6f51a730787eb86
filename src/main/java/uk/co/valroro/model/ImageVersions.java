/*
 * Keeps the named renditions of one image and picks the one whose height best fits the screen or a
 * requested height. On first need, the versions are sorted by height into a transient list. The
 * screen size is read from the default display once and held in a static field shared by all
 * instances, unless the update variant asks for a fresh read. The preferred height is the screen
 * width divided by the aspect ratio of the shortest version. The class also converts to and from
 * the core ImageVersions2 value, and writes its map to a Parcel as a count followed by key and
 * value pairs.
 */
package uk.co.valroro.model;

import android.content.Context;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2;
import uk.co.valroro.logging.Logger2;

/**
 * <p>Fields of this class are exactly the same like in {@link ImageVersions2} class.</p>
 */
public class ImageVersions implements Parcelable {

    /**
     * Keyed by version name; default instances start with an empty map.
     */
    protected Map<String, ImageVersion> versions = new LinkedTreeMap<String, ImageVersion>();
    /**
     * Versions in ascending height order, built on the first getImages call and then reused.
     */
    private transient List<ImageVersion> imageVersionList;
    /**
     * Display size cached for the whole process and shared by every instance.
     */
    private static Point size;

    public ImageVersions() { }

    public static ImageVersions fromCore(uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2 imageVersions2) {
        Map<String, uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2> coreMap = imageVersions2.getVersions();
        // A HashMap, so the key order of the core map is not kept here.
        Map<String, ImageVersion> versions = new HashMap<>();
        for (String key : coreMap.keySet()) {
            versions.put(key, ImageVersion.fromCore(coreMap.get(key)));
        }
        return new ImageVersions(versions);
    }

    public ImageVersions2 toCore() {
        Map<String, uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2> versions2 =
            new LinkedTreeMap<>();

        for (String key: this.versions.keySet()) {
            versions2.put(key, this.versions.get(key).toCore());
        }

        ImageVersions2 imageVersions = new ImageVersions2();
        imageVersions.setVersions(versions2);
        return imageVersions;
    }

    public ImageVersions(Map<String, ImageVersion> versions) {
        this.versions = versions;
    }

    public float getAspectRatio() {
        List<ImageVersion> imageVersions = getImages();
        if (imageVersions.isEmpty()) {
            // With no versions the ratio defaults to 1, so the derived height equals the display
            // width.
            return 1;
        }
        // After sorting, index 0 is the shortest version.
        return imageVersions.get(0).getAspectRatio();
    }

    public ImageVersion get(String key) {
        return versions.containsKey(key) ? versions.get(key) : null;
    }

    public List<ImageVersion> getImages() {
        // we lazily sort the images list only when needed
        if (imageVersionList == null && versions != null) {
            // When versions itself is null, nothing is built and null is returned.
            imageVersionList = new ArrayList<>(versions.values());
            Collections.sort(imageVersionList, new ImageVersionHeightComparator());
        }
        return imageVersionList;
    }

    public ImageVersion getPreferredVersion(Context context) {
        // The context argument is not used; the display size comes from the application instance.
        return getPreferredVersion(getHeight());
    }

    protected int getHeight() {
        int displayWidth = getDisplayWidth();
        // A width of 1080 with ratio 1.5 gives 720; the int cast drops any fraction.
        int height = (int) (displayWidth / getAspectRatio());
        Logger2.logValue(height);
        return height;
    }

    public static int getDisplayWidth() {
        getDisplaySize(DiscipleApplication.getInstance());
        return size.x;
    }

    public static int getDisplayWidth(Context context, boolean update) {
        getDisplaySize(context, update);
        return size.x;
    }

    protected static void getDisplaySize(Context context, boolean update) {
        // update forces a fresh read, replacing the cached size.
        if (size == null || update) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            size = new Point();
            display.getSize(size);
        }
    }

    private static void getDisplaySize(Context context) {
        if (size == null) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            size = new Point();
            display.getSize(size);
        }
    }

    public ImageVersion getPreferredVersion(float desiredHeight) {
        if (desiredHeight == 0) {
            // A zero request means half the derived height, using integer division first, so 720
            // gives 360.
            desiredHeight = getHeight() / 2;
        }
        List<ImageVersion> imageVersions = getImages();
        if (imageVersions.isEmpty()) {
            return null;
        }

        // Because the list is ascending, this returns the shortest version at least as tall as
        // asked: with heights 200, 480 and 1080, a request for 360 returns 480.
        for (ImageVersion version : imageVersions) {
            if (version.getHeight() >= desiredHeight) {
                Logger2.logValues(desiredHeight, version.getHeight());
                return version;
            }
        }
        // When no version is tall enough the tallest is used, so a request for 2000 with the
        // heights above returns 1080.
        return imageVersions.get(imageVersions.size() - 1);
    }

    public String getPreferredVersionUrl(float desiredHeight) {
        ImageVersion imageVersion = getPreferredVersion(desiredHeight);
        return imageVersion == null ? null : imageVersion.getUrl();
    }

    public void setVersions(Map<String, ImageVersion> versions) {
        this.versions = versions;
    }

    public Map<String, ImageVersion> getVersions() {
        return versions;
    }

    @Override
    public String toString() {
        return "ImageVersions{" +
                "versions=" + versions +
                ", imageVersionList=" + imageVersionList +
                '}';
    }


    // PARCELABLE METHODS
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeMapToParcel(dest, versions, flags);
    }

    private ImageVersions(Parcel in) {
        // The unchecked cast relies on the values having been written as ImageVersion by
        // writeMapToParcel.
        versions = (Map<String, ImageVersion>) readMapFromParcel(in);
    }

    public static Map<String, ? extends Parcelable> readMapFromParcel(Parcel parcel) {
        // A HashMap, so a parcel round trip does not keep key order.
        Map map = new HashMap<>();
        int size = parcel.readInt();
        for (int i = 0; i < size; i++) {
            // Each value is read with ImageVersion's class loader, so this suits maps whose values
            // are ImageVersion.
            map.put(parcel.readString(), parcel.readParcelable(ImageVersion.class.getClassLoader()));
        }
        return map;
    }

    public static void writeMapToParcel(Parcel parcel, Map<String, ? extends Parcelable> parcelMap, int flags) {
        // Writes the entry count first and then each key with its value, the layout
        // readMapFromParcel expects.
        parcel.writeInt(parcelMap.size());
        for (Map.Entry<String, ? extends Parcelable> entry: parcelMap.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeParcelable(entry.getValue(), flags);
        }
    }

    public static final Creator<ImageVersions> CREATOR = new Creator<ImageVersions>() {
        public ImageVersions createFromParcel(Parcel source) {
            return new ImageVersions(source);
        }

        public ImageVersions[] newArray(int size) {
            return new ImageVersions[size];
        }
    };

    private static class ImageVersionHeightComparator implements Comparator<ImageVersion> {
        @Override
        public int compare(ImageVersion lhs, ImageVersion rhs) {
            return compareTo(lhs, rhs);
        }

        private static int compareTo(ImageVersion lhs, ImageVersion rhs) {
            int lh = lhs.getHeight();
            int rh = rhs.getHeight();
            // Orders by ascending height; equal heights compare as 0 and keep their relative
            // order, since Collections.sort is stable.
            return lh < rh ? -1 : (lh == rh ? 0 : 1);
        }
    }
}
