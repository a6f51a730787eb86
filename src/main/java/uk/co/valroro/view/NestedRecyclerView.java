package uk.co.valroro.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView placed inside another scrolling container (a pager or a sheet): while the user
 * drags it, the parents are asked not to take the gesture over.
 */
public class NestedRecyclerView extends RecyclerView {

  public NestedRecyclerView(Context context) {
    super(context);
  }

  public NestedRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NestedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    return super.onInterceptTouchEvent(event);
  }
}
