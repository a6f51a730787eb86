package uk.co.valroro.view;

/**
 * The owner of a sliding video container: tells whether its player is ready and active.
 */
public interface SlideTouchListener {

  boolean isPlayerReady();

  boolean isPlayerActive();
}
