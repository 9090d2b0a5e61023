// Stand-in for BlurView's BlurView (not served here): a plain FrameLayout that does NO blur. It
// shows its children and its own background as any FrameLayout does; setupWith only records the
// settings the app passes.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private ViewGroup rootView;
    private Drawable frameClearDrawable;
    private float blurRadius;
    private boolean blurAutoUpdate;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Records the view whose content a real blur would show through this view. */
    public BlurViewFacade setupWith(ViewGroup rootView) {
        this.rootView = rootView;
        return new Settings();
    }

    private class Settings implements BlurViewFacade {

        @Override
        public BlurViewFacade setFrameClearDrawable(Drawable drawable) {
            frameClearDrawable = drawable;
            return this;
        }

        @Override
        public BlurViewFacade setBlurRadius(float radius) {
            blurRadius = radius;
            return this;
        }

        @Override
        public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
            blurAutoUpdate = enabled;
            return this;
        }
    }
}
