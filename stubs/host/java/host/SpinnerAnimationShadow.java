/*
 * Part of the host: on a device the draw pass ends a view's animation by clearing it and calling the
 * view's onAnimationEnd(). Robolectric runs view animations with the clock instead of drawing, and when
 * one ends it only clears it, so the view is never told. SwipeRefreshLayout's spinner (CircleImageView)
 * waits for that call to report a pull to refresh (OnRefreshListener.onRefresh) and to reset after
 * setRefreshing(false). This shadow makes the call when an ended animation is cleared.
 */
package host;

import android.view.View;
import android.view.animation.Animation;

import org.robolectric.annotation.Filter;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Method;
import java.util.List;

@Implements(className = "androidx.swiperefreshlayout.widget.CircleImageView", isInAndroidSdk = false)
public class SpinnerAnimationShadow extends ShadowView {

    @RealObject
    private View view;
    private Animation told;

    @Filter(order = Filter.Order.AFTER)
    @Override
    protected void clearAnimation() {
        super.clearAnimation();
        List<Animation> set = getAnimations();
        Animation last = set.isEmpty() ? null : set.get(set.size() - 1);
        if (last == null || last == told || !last.hasEnded()) return;
        told = last;
        try {
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
