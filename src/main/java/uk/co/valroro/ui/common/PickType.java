package uk.co.valroro.ui.common;

/**
 * The ways of picking media to attach to a post.
 */
public enum PickType {
  PICK_MEDIA,
  PICK_CAMERA,
  PICK_VIDEO,
  PICK_MEDIA_VIDEO,
  PICK_GIPHY
}
