// Stand-in for BlurView's BlurViewFacade (not served here): the settings chain returned by
// BlurView.setupWith. It only keeps the settings; nothing is blurred.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

public interface BlurViewFacade {

    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setBlurAutoUpdate(boolean enabled);
}
