/*
 * Scales the image by one factor so it covers the padded area, then writes the image matrix
 * itself, so any vertical cut falls on the bottom only. The matrix is rebuilt whenever the frame
 * or the drawable changes, because it depends on both sizes.
 */
package uk.co.valroro.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that fills itself with its image like centerCrop, but keeps the image's top edge in
 * view (a header picture loses its bottom, not its top).
 */
public class CroppedImage extends AppCompatImageView {

  public CroppedImage(Context context) {
    super(context);
    // The matrix that updateMatrix sets only takes effect under the MATRIX scale type.
    setScaleType(ScaleType.MATRIX);
  }

  public CroppedImage(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ScaleType.MATRIX);
  }

  public CroppedImage(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setScaleType(ScaleType.MATRIX);
  }

  @Override
  protected boolean setFrame(int l, int t, int r, int b) {
    boolean changed = super.setFrame(l, t, r, b);
    updateMatrix();
    return changed;
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    updateMatrix();
  }

  private void updateMatrix() {
    Drawable drawable = getDrawable();
    int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
    if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
      return;
    }
    int drawableWidth = drawable.getIntrinsicWidth();
    int drawableHeight = drawable.getIntrinsicHeight();
    if (drawableWidth <= 0 || drawableHeight <= 0) {
      return;
    }
    // The larger ratio makes the image cover both sides. For example, a 300x200 area with a
    // 400x100 image gives max(0.75, 2) = 2, so the image is drawn at 800x200 and shifted by (300 -
    // 800) / 2 = -250.
    float scale = Math.max((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
    Matrix matrix = new Matrix();
    matrix.setScale(scale, scale);
    // Centred horizontally, top edge kept.
    matrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, 0f);
    setImageMatrix(matrix);
  }
}
