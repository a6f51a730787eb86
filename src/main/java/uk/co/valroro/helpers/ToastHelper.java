/*
 * Builds a short or long toast, optionally placed near the top centre; the caller must still call
 * show.
 */
package uk.co.valroro.helpers;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
    public Toast makeToast(Context context, String message, boolean longDuration, boolean centered) {
        Toast toast = Toast.makeText(context,
                message,
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (centered) {
            // Places the toast 20 pixels below the top edge, centred horizontally.
            toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 20);
        }

        return toast;
    }
}
