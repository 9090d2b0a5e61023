/*
 * Binds the activity_content_scroll layout: bind finds the SynMenu and the ViewPager2 under the
 * RelativeLayout root and builds the binding only if both exist, otherwise throwing with the
 * missing ID. The inflate methods inflate the layout and pass its root to bind.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.SynMenu;

public final class ActivityContentScrollBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SynMenu synMenu;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityContentScrollBinding(@NonNull RelativeLayout rootView, @NonNull SynMenu synMenu,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.synMenu = synMenu;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_content_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentScrollBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one breaks out and its ID is reported.
    int id;
    // synMenu is looked up first, so if both children are missing the error names R.id.synMenu; id
    // is reassigned before the second lookup, so a failure there names R.id.viewPager.
    missingId: {
      id = R.id.synMenu;
      SynMenu synMenu = ViewBindings.findChildViewById(rootView, id);
      if (synMenu == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Only the ViewPager2 itself is bound; nothing in this class sets an adapter on it.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after both lookups succeed; any other root type
      // throws ClassCastException here.
      return new ActivityContentScrollBinding((RelativeLayout) rootView, synMenu, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
