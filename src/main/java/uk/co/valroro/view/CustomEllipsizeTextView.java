package uk.co.valroro.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * TextView that tells whether its laid-out text was cut short by its line limit.
 */
public class CustomEllipsizeTextView extends AppCompatTextView {

  public CustomEllipsizeTextView(Context context) {
    super(context);
  }

  public CustomEllipsizeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomEllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * False until the text has been laid out.
   */
  public boolean isEllipsized() {
    Layout layout = getLayout();
    if (layout == null) {
      return false;
    }
    int lines = layout.getLineCount();
    if (lines == 0) {
      return false;
    }
    return layout.getEllipsisCount(lines - 1) > 0 || lines > getMaxLines();
  }
}
