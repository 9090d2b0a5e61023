/*
 * Turns the raw device angle from the platform's orientation sensor into a landscape-or-portrait
 * flag for one callback. Angles 45–134 and 225–314 count as landscape. Every other angle counts as
 * portrait, which covers 0–44, 135–224 and 315–359.
 */
package app.quabelia.syn.service;

import android.content.Context;
import android.view.OrientationEventListener;

public class CustomOrientationEventListener extends OrientationEventListener {
    private OnOrientationChangeListener listener;

    public CustomOrientationEventListener(Context context, OnOrientationChangeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (listener != null) {
            if (orientation >= 45 && orientation < 135) {
                listener.onOrientationChanged(true); // Landscape
            } else if (orientation >= 135 && orientation < 225) {
                listener.onOrientationChanged(false); // Portrait
            } else if (orientation >= 225 && orientation < 315) {
                listener.onOrientationChanged(true); // Landscape
            } else {
                listener.onOrientationChanged(false); // Portrait
            }
        }
    }

    public interface OnOrientationChangeListener {
        void onOrientationChanged(boolean isLandscape);
    }
}
