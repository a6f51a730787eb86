package uk.co.valroro.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView whose height follows its width by an aspect ratio (width divided by height), so an
 * image keeps its space before it has loaded. A ratio of 0 measures like a plain ImageView.
 */
public class AspectRatioImageView extends AppCompatImageView {

  private float aspectRatio;

  public AspectRatioImageView(Context context) {
    super(context);
  }

  public AspectRatioImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setAspectRatio(float aspectRatio) {
    if (this.aspectRatio != aspectRatio) {
      this.aspectRatio = aspectRatio;
      requestLayout();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (aspectRatio > 0) {
      int width = getMeasuredWidth();
      setMeasuredDimension(width, (int) (width / aspectRatio));
    }
  }
}
