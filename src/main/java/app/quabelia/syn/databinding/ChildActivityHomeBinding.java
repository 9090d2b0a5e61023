/*
 * Wraps the child_activity_home layout, whose root is a SwipeRefreshLayout holding a ViewPager2,
 * in typed final fields. Both inflate overloads end in bind. bind looks up the pager by id and
 * casts the root. The returned object only holds references, so callers keep it for as long as
 * they use the views.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.quabelia.syn.R;

public final class ChildActivityHomeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ViewPager2 childViewPager;

  /**
   * This is the same object as rootView. bind casts the root again instead of searching for it, so
   * the root must itself be the refresh layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ChildActivityHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ViewPager2 childViewPager, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.childViewPager = childViewPager;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChildActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to parent afterwards, so parent still supplies
    // layout params. Passing attachToParent as true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.child_activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break therefore leaves the id of the
    // first missing view for the message after the block.
    missingId: {
      id = R.id.childViewPager;
      ViewPager2 childViewPager = ViewBindings.findChildViewById(rootView, id);
      if (childViewPager == null) {
        break missingId;
      }

      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new ChildActivityHomeBinding((SwipeRefreshLayout) rootView, childViewPager,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
