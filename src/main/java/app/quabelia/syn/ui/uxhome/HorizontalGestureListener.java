/*
 * Gesture listener with no overrides, so every SimpleOnGestureListener default applies.
 */
package app.quabelia.syn.ui.uxhome;

import android.view.GestureDetector;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
}
