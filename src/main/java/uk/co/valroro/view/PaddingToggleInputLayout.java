/*
 * Extends the text input layout so that, after every measure pass, the password toggle button is
 * inset from the right by a dimension resource. It reaches the parent's private toggle button
 * through reflection and rewrites that button's frame layout margins.
 */
package uk.co.valroro.view;

import android.content.Context;
import android.support.design.widget.CheckableImageButton;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import uk.co.valroro.windowcleanerap.R;

public class PaddingToggleInputLayout extends TextInputLayout {

    public PaddingToggleInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getRightMargin() {
        return (int) getContext().getResources().getDimension(R.dimen.toggle_password_margin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Any exception here, such as a missing field or a null button, is only printed, so
        // measuring still completes with the default margins.
        try {
            Field passwordToggleViewField = TextInputLayout.class.getDeclaredField("passwordToggleView");
            passwordToggleViewField.setAccessible(true);
            CheckableImageButton passwordToggleView = (CheckableImageButton) passwordToggleViewField.get(this);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) passwordToggleView.getLayoutParams();
            // Only the right margin is set, and the left, top and bottom margins are reset to
            // zero.
            params.setMargins(0, 0, getRightMargin(), 0);
            passwordToggleView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
