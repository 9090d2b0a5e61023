/*
 * Binds the category_tag_card layout, exposing a constraint-layout Flow helper, named tags, under
 * a RelativeLayout root. inflate builds the tree and passes its root to bind. bind finds the
 * single required tags view, casts the root and constructs the binding, or throws naming tags when
 * it is absent.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class CategoryTagCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as Flow, so a view with id tags of any other class makes bind throw ClassCastException.
   */
  @NonNull
  public final Flow tags;

  private CategoryTagCardBinding(@NonNull RelativeLayout rootView, @NonNull Flow tags) {
    this.rootView = rootView;
    this.tags = tags;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryTagCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryTagCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; attachToParent decides separately whether addView runs, and a true
    // value requires a non-null parent.
    View root = inflater.inflate(R.layout.category_tag_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryTagCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.tags;
      // The only lookup, so a missing-view failure always names tags.
      Flow tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new CategoryTagCardBinding((RelativeLayout) rootView, tags);
    }
    // Reports the resource name, not the numeric id, of the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
