/*
 * Describes one custom profile field and carries it across a Parcel. writeToParcel writes the id,
 * the name, the type by its enum name, the three flags as 1 or 0, then the choice count and each
 * choice's id and label. CREATOR reads them back in that order, so the two must change together.
 */
package uk.co.valroro.disciple.core.repository.account.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.disciple.core.kernel.model.value.ValueType2;

/**
 * A custom profile field: its title, the kind of value it takes, whether it must be filled,
 * whether it is asked during onboarding and whether others see it. Its key is the id as text,
 * the key a user's CustomValue carries for it.
 */
public class CustomUserField implements Parcelable {
    private final int id;
    private final String name;
    private final ValueType2 type;
    private final boolean required;
    private final boolean showOnOnboarding;
    private final boolean isPublic;
    private final List<Choice> choices;

    public CustomUserField(int id, String name, ValueType2 type, boolean required, boolean showOnOnboarding,
                           boolean isPublic, List<Choice> choices) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.required = required;
        this.showOnOnboarding = showOnOnboarding;
        this.isPublic = isPublic;
        this.choices = choices;
    }

    public int getId() {
        return id;
    }

    /**
     * For id 7 the key is "7", matching CustomValue.key for fieldId 7.
     */
    public String getKey() {
        return Integer.toString(id);
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return name;
    }

    public ValueType2 getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isShowOnOnboarding() {
        return showOnOnboarding;
    }

    public boolean isPublic() {
        return isPublic;
    }

    /**
     * The list given to the constructor is stored and returned as it is.
     */
    public List<Choice> getChoices() {
        return choices;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // name() writes the constant's name, such as DATE, not the server value "date". valueOf
        // needs that name.
        dest.writeString(type.name());
        dest.writeInt(required ? 1 : 0);
        dest.writeInt(showOnOnboarding ? 1 : 0);
        dest.writeInt(isPublic ? 1 : 0);
        // The count comes first so the reader knows how many id and label pairs follow.
        dest.writeInt(choices.size());
        for (Choice choice : choices) {
            dest.writeInt(choice.getId());
            dest.writeString(choice.getName());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomUserField> CREATOR = new Creator<CustomUserField>() {
        @Override
        public CustomUserField createFromParcel(Parcel in) {
            int id = in.readInt();
            String name = in.readString();
            // valueOf throws IllegalArgumentException on an unknown name; it has no fallback to
            // SHORT as ValueType2.parse does.
            ValueType2 type = ValueType2.valueOf(in.readString());
            boolean required = in.readInt() != 0;
            boolean showOnOnboarding = in.readInt() != 0;
            boolean isPublic = in.readInt() != 0;
            int count = in.readInt();
            List<Choice> choices = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // Java evaluates arguments left to right, so the id is read before the label, as
                // they were written.
                choices.add(new Choice(in.readInt(), in.readString()));
            }
            return new CustomUserField(id, name, type, required, showOnOnboarding, isPublic, choices);
        }

        @Override
        public CustomUserField[] newArray(int size) {
            return new CustomUserField[size];
        }
    };
}
