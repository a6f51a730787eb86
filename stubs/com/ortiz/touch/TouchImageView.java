// Stand-in for TouchImageView (com.ortiz.touch): an ImageView that zooms by a scale factor, set by
// setZoom or by a pinch, kept at or above its minimum zoom.
package com.ortiz.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 3f;

    private float minZoom = 1f;
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setMinZoom(float min) {
        minZoom = min;
    }

    /** Zooms to scale, held between the minimum zoom and three times the image's size. */
    public void setZoom(float scale) {
        zoom = Math.max(minZoom, Math.min(MAX_ZOOM, scale));
        setScaleX(zoom);
        setScaleY(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
