/*
 * Models an account as deserialized by Gson: profile data, role, subscription state, friend and
 * post counts, and the groups and walls the user can reach. toCore and fromCore translate to and
 * from the core Friend entity, each carrying only a subset of fields. Role checks isArtist and
 * canStream combine in canEnterArtistMainScreen. The group helpers read accessibleGroups together
 * with accessibleWalls or each group's posting permission. Equality and hashing depend only on id.
 */
package uk.co.valroro.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.valroro.api.response.AgreedLegal;
import uk.co.valroro.disciple.core.kernel.model.entity.Friend;

public class User implements WithId {

    protected long id;
    protected String email;
    protected String displayName;
    protected PostImage avatar;
    protected String facebookUid;
    protected boolean accepts_friend_requests;
    protected boolean verified;
    protected boolean followed;
    @SerializedName("onboarding_completed")
    private boolean onboardingCompleted;
    protected Relationship relationship;
    protected List<Group> accessibleGroups;

    private int friendsCount;
    private int postsCount;
    protected boolean canPush;

    /**
     * Starts as an empty immutable list so contains() works when no walls were set; with no walls,
     * getFilteredAccessibleGroups returns an empty list.
     */
    protected List<String> accessibleWalls = Collections.emptyList();
    public ArrayList<CustomValue> customUserValues = new ArrayList<>();

    protected boolean followable;

    public enum RoleType {
        @SerializedName("anonymous")
        ANONYMOUS("anonymous"),
        @SerializedName("user")
        USER("user"),
        @SerializedName("contributor")
        CONTRIBUTOR("contributor"),
        @SerializedName("artist")
        ARTIST("artist"),
        @SerializedName("manager")
        MANAGER("manager"),
        @SerializedName("moderator")
        MODERATOR("moderator"),
        @SerializedName("administrator")
        ADMINISTRATOR("administrator");

        private String name;

        RoleType(String name) {
            this.name = name;
        }
    }

    public enum SubscriptionStatus {
        active, expired, none;
    }

    protected RoleType role;
    @SerializedName("agreed_legal")
    protected AgreedLegal agreedLegal;
    protected boolean emailConfirmationRequired;
    protected boolean emailConfirmed;
    @SerializedName("trial_taken")
    protected boolean trialTaken;
    /**
     * Defaults to none when the data never sets a status.
     */
    protected SubscriptionStatus subscriptionStatus = SubscriptionStatus.none;

    /**
     * avatar must be non-null because its toCore is called directly. A null relationship becomes
     * SELF. Otherwise valueOf looks the constant up by name and throws IllegalArgumentException if
     * Relationship2 has no constant of that name.
     */
    public Friend toCore() {
        ArrayList<uk.co.valroro.disciple.core.kernel.model.entity.CustomValue> customValuesI = new ArrayList<>();
        for (CustomValue c: customUserValues) customValuesI.add(c.toCore());

        return new Friend(
            Long.toString(id),
            displayName,
            relationship != null ? uk.co.valroro.disciple.core.kernel.model.value.Relationship2.valueOf(relationship.name()) : uk.co.valroro.disciple.core.kernel.model.value.Relationship2.SELF,
            accepts_friend_requests,
            verified,
            avatar.toCore(),
            friendsCount,
            postsCount,
            followed,
            followable,
            customValuesI
        );
    }

    /**
     * Copies only the id, display name, friend-request flag, verified flag and avatar; core must
     * be non-null and its id a decimal long. Everything else keeps its default, so role is null
     * and canStream returns false.
     */
    public static User fromCore(Friend core) {
        User user = new User();
        user.id = Long.parseLong(core.getId());
        user.displayName = core.getDisplayName();
        user.accepts_friend_requests = core.isAcceptsFriendRequests();
        user.verified = core.isVerified();
        user.avatar = core.getAvatar() != null ? PostImage.Companion.fromCore(core.getAvatar()) : null;
        return user;
    }

    public boolean isOnboardingCompleted() {
        return onboardingCompleted;
    }

    public void setOnboardingCompleted(boolean onboardingCompleted) {
        this.onboardingCompleted = onboardingCompleted;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getIdString() {
        return String.valueOf(id);
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public PostImage getImage() {
        return avatar;
    }

    public String getFacebookUid() {
        return facebookUid;
    }

    public boolean canPush() {
        return canPush;
    }

    public boolean isArtist() {
        // CONTRIBUTOR or ARTIST count as artist. Together with canStream this admits CONTRIBUTOR,
        // ARTIST and ADMINISTRATOR to the artist main screen, while a MODERATOR is refused.
        return role == RoleType.CONTRIBUTOR || role == RoleType.ARTIST;
    }

    public boolean canEnterArtistMainScreen() {
        return isArtist() || canStream();
    }

    public boolean isTrialTaken() {
        return trialTaken;
    }

    public AgreedLegal getAgreedLegal() {
        return agreedLegal;
    }

    public List<Group> getAccessibleGroups() {
        return accessibleGroups;
    }

    public void setAccessibleGroups(List<Group> accessibleGroups) {
        this.accessibleGroups = accessibleGroups;
    }

    public SubscriptionStatus getSubscriptionStatus() {
        return subscriptionStatus;
    }

    /**
     * accessibleGroups must be non-null. A group is kept, in its original order, only when its key
     * appears in accessibleWalls.
     */
    public List<Group> getFilteredAccessibleGroups() {
        List<Group> filteredGroups = new ArrayList<>();
        for (Group group : accessibleGroups) {
            if (accessibleWalls.contains(group.getKey())) {
                filteredGroups.add(group);
            }
        }
        return filteredGroups;
    }

    public boolean checkEmailConfirmed(Configuration configuration) {
        // A null configuration is treated as confirmation enabled. For example, required=true and
        // confirmed=false gives false, while required=false gives true whether or not the email is
        // confirmed.
        if(configuration == null || configuration.isEmailConfirmationEnabled()) {
            return !emailConfirmationRequired || emailConfirmed;
        } else {
            return true;
        }
    }

    /**
     * Applies the same rule as canPostOnWall to every accessible group and collects the keys:
     * everyone may post, or else the user is an admin there. accessibleGroups must be non-null.
     */
    public List<String> getGroupsUserCanPostTo() {
        ArrayList<String> groupNames = new ArrayList<>();

        for (Group group : accessibleGroups) {
            if (group.getPostingPermission() == PostingPermission.EVERYONE) {
                groupNames.add(group.getKey());
            } else if (group.getUserRole() == UserRole.ADMIN) {
                groupNames.add(group.getKey());
            }
        }

        return groupNames;
    }


    public boolean canPostOnWall(Group group) {
        if (group == null) return false;

        if (group.getPostingPermission() == PostingPermission.EVERYONE) {
            return true;
        } else {
            return group.getUserRole() == UserRole.ADMIN;
        }
    }

    public boolean canStream() {
        if (role == null) return false;
        switch (role) {
            case ADMINISTRATOR:
            case ARTIST:
                return true;
            default:
                return false;
        }
    }

    public String getThumbnailUrl() {
        // Asks the avatar for its version nearest 400 wide and returns an empty string, never
        // null, when there is no avatar.
        return avatar != null ? avatar.getPreferredVersionUrl(400.0F) : "";
    }

    public Participant convertToParticipant() {
        return new Participant(id, displayName, avatar, relationship, accepts_friend_requests, followed, followable, verified, null, friendsCount, postsCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass never equals a plain User with the
        // same id.
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        return id == user.id;

    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "User{" +
                "email='" + email + '\'' +
                ", displayName='" + displayName + '\'' +
                '}';
    }
}
