/*
 * The constructor resolves the divider drawable once. getItemOffsets reserves room after each item
 * that hasDivider accepts, and onDraw paints the drawable into that room. Both callbacks use the
 * same hasDivider test and the same intrinsic size, so the space reserved and the area drawn
 * match. A null drawable turns the decoration off: no offsets and nothing drawn.
 */
package uk.co.valroro.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider between the items of a list. The divider is a drawable resource, or a theme
 * attribute that points to one (such as android.R.attr.listDivider). With showLastDivider the last
 * item gets one too.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  private final Drawable divider;
  private final int orientation;
  private final boolean showLastDivider;

  public DividerItemDecoration(Context context, int orientation, int dividerRes, boolean showLastDivider) {
    this.orientation = orientation;
    this.showLastDivider = showLastDivider;
    // A theme attribute has to be resolved through the context's styled attributes. Any other
    // resource id is loaded directly as a drawable.
    if ("attr".equals(context.getResources().getResourceTypeName(dividerRes))) {
      TypedArray attributes = context.obtainStyledAttributes(new int[]{dividerRes});
      divider = attributes.getDrawable(0);
      // The TypedArray is returned to its pool once the drawable has been read out.
      attributes.recycle();
    } else {
      divider = ContextCompat.getDrawable(context, dividerRes);
    }
  }

  private boolean hasDivider(RecyclerView parent, View child) {
    int position = parent.getChildAdapterPosition(child);
    // With no adapter the count is 0, so only a showLastDivider decoration gives any child a
    // divider.
    int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
    // For example, with 5 items and showLastDivider false, positions 0 to 3 get a divider and
    // position 4 does not. A child with no adapter position, such as one being removed, never gets
    // one.
    return position != RecyclerView.NO_POSITION && (showLastDivider || position < count - 1);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if (divider == null || !hasDivider(parent, view)) {
      // Offsets are cleared explicitly because outRect may still hold values from an earlier call.
      outRect.set(0, 0, 0, 0);
    } else if (orientation == LinearLayoutManager.VERTICAL) {
      // In a vertical list the room goes below each item; in a horizontal list it goes to its
      // right.
      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    } else {
      outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }
  }

  @Override
  public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    if (divider == null) {
      return;
    }
    // Only the children currently attached are drawn, so dividers follow what is on screen.
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      if (!hasDivider(parent, child)) {
        continue;
      }
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      if (orientation == LinearLayoutManager.VERTICAL) {
        // The divider starts after the child's bottom margin, which is where getItemOffsets put
        // the extra space. It spans the list's width inside its padding.
        int top = child.getBottom() + params.bottomMargin;
        divider.setBounds(parent.getPaddingLeft(), top,
            parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
      } else {
        int left = child.getRight() + params.rightMargin;
        divider.setBounds(left, parent.getPaddingTop(),
            left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
      }
      divider.draw(canvas);
    }
  }
}
