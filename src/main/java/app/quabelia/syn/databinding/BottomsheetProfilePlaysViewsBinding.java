/*
 * Binds the bottomsheet_profile_plays_views layout, exposing a LinearLayout and a TextView beneath
 * a ConstraintLayout root. inflate builds the tree and passes its root to bind. bind resolves
 * topLayout and then tvViews, and constructs the binding only if both are present.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class BottomsheetProfilePlaysViewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvViews;

  private BottomsheetProfilePlaysViewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout topLayout, @NonNull TextView tvViews) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.tvViews = tvViews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetProfilePlaysViewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetProfilePlaysViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given. The parent only supplies layout
    // parameters, and addView runs afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.bottomsheet_profile_plays_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetProfilePlaysViewsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.topLayout;
      // If topLayout is missing, the jump happens before tvViews is looked up, so the error names
      // topLayout alone.
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvViews;
      TextView tvViews = ViewBindings.findChildViewById(rootView, id);
      if (tvViews == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must still be a ConstraintLayout for this cast to pass.
      return new BottomsheetProfilePlaysViewsBinding((ConstraintLayout) rootView, topLayout,
          tvViews);
    }
    // Builds the exception message from the resource name of whichever id was stored last before
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
