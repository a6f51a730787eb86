/*
 * A RelativeLayout that inflates its own child layout in every constructor and shows or hides a
 * verification mark inside it. setVerified only stores the flag. onLayout applies it to the mark's
 * visibility, so a change appears on the next layout pass.
 */
package uk.co.valroro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import uk.co.valroro.windowcleanerap.R;

public class VerifiedImageHolder extends RelativeLayout {

    private boolean verified;

    public VerifiedImageHolder(Context context) {
        super(context);
        inflateLayout(context);
    }

    public VerifiedImageHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public VerifiedImageHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        inflate(context, R.layout.verified_image_holder, this);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        View verifiedMark = findViewById(R.id.verified_mark);
        // The inflated layout must contain verified_mark, since findViewById would otherwise
        // return null here.
        verifiedMark.setVisibility(verified ? VISIBLE : GONE);
    }

    /**
     * No layout is requested here, so the mark changes only when the view is next laid out.
     */
    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
