/*
 * Holds a hashtag together with the follow action its button offers. The hashtag is fixed; the
 * status changes through setStatus. Two states are equal when both fields match, and a null
 * hashtag equals only another null hashtag.
 */
package uk.co.valroro.ui.actionbar;

/**
 * The follow button of a hashtag screen: which hashtag, and which action the button offers.
 */
public class FollowState {

  public enum FollowStatus {
    none,
    follow,
    unfollow
  }

  private final String hashtag;
  private FollowStatus status;

  public FollowState(String hashtag, FollowStatus status) {
    this.hashtag = hashtag;
    this.status = status;
  }

  public String getHashtag() {
    return hashtag;
  }

  public FollowStatus getStatus() {
    return status;
  }

  public void setStatus(FollowStatus status) {
    this.status = status;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FollowState)) return false;
    FollowState other = (FollowState) o;
    // The hashtag is compared null-safely, because it may be null.
    return status == other.status
        && (hashtag == null ? other.hashtag == null : hashtag.equals(other.hashtag));
  }

  @Override
  public int hashCode() {
    // Combines both fields as 31 times the hashtag's hash plus the status's hash, consistent with
    // equals. Because status is mutable, the hash changes after setStatus.
    return 31 * (hashtag == null ? 0 : hashtag.hashCode()) + status.hashCode();
  }
}
