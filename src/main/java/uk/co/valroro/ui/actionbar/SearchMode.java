package uk.co.valroro.ui.actionbar;

/**
 * Which search the toolbar's search button opens; NONE hides the button.
 */
public enum SearchMode {
  NONE,
  HASHTAG,
  ARCHIVE
}
