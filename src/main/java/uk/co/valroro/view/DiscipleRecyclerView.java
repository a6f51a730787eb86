/*
 * Taps are found by a GestureDetector inside an item touch listener and mapped from the touch
 * point to an adapter position. After each scroll the list checks whether it can still move down.
 * Both reports go to the one listener and are dropped while paused. The intercept flag separately
 * swallows touches.
 */
package uk.co.valroro.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView that can block touches while its owner is loading, and that tells a
 * DiscipleRecyclerViewListener about item taps and about scrolling to the end. While paused (the
 * owner is paused) the listener is not told anything.
 */
public class DiscipleRecyclerView extends RecyclerView {

  private boolean interceptTouchEvent;
  private boolean paused;
  private DiscipleRecyclerViewListener listener;
  private final GestureDetector gestureDetector;

  public DiscipleRecyclerView(Context context) {
    this(context, null);
  }

  public DiscipleRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DiscipleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Only onSingleTapUp returns true, so onTouchEvent reports true just for the finger lift that
    // ends a tap, not for drags or long presses.
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        return true;
      }
    });
    addOnItemTouchListener(new SimpleOnItemTouchListener() {
      @Override
      public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (listener != null && !paused && gestureDetector.onTouchEvent(event)) {
          View child = findChildViewUnder(event.getX(), event.getY());
          if (child != null) {
            int position = getChildAdapterPosition(child);
            // NO_POSITION comes back for a child whose adapter position is unknown, such as one
            // being removed, and that tap is dropped.
            if (position != NO_POSITION) {
              listener.onItemClick(position);
            }
          }
        }
        // Returning false only watches the gesture, so the list still scrolls and items still get
        // their own clicks.
        return false;
      }
    });
    addOnScrollListener(new OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy > 0 limits this to downward scrolling, and canScrollVertically(1) being false means
        // the bottom edge has been reached.
        if (listener != null && !paused && dy > 0 && !recyclerView.canScrollVertically(1)) {
          listener.onLoadMore();
        }
      }
    });
  }

  public void setListener(DiscipleRecyclerViewListener listener) {
    this.listener = listener;
  }

  /**
   * While set, touches stop here and do not reach the items or scroll the list.
   */
  public void setInterceptTouchEvent(boolean interceptTouchEvent) {
    this.interceptTouchEvent = interceptTouchEvent;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    return interceptTouchEvent || super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return interceptTouchEvent || super.onTouchEvent(event);
  }

  public void pause() {
    paused = true;
  }

  public void resume() {
    paused = false;
  }

  public void onPause() {
    pause();
  }

  public void onResume() {
    resume();
  }
}
