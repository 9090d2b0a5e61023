/*
 * Wraps spinner_visibility_item_layout, whose root view is itself the single TextView, so the
 * binding exposes that one view under two names. inflate creates the view and delegates to bind,
 * which checks only for null and casts, with no child lookups.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quabelia.syn.R;

public final class SpinnerVisibilityItemLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSpinnerItem;

  /**
   * When built by bind, both arguments are the same object.
   */
  private SpinnerVisibilityItemLayoutBinding(@NonNull TextView rootView,
      @NonNull TextView tvSpinnerItem) {
    this.rootView = rootView;
    this.tvSpinnerItem = tvSpinnerItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerVisibilityItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerVisibilityItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_visibility_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerVisibilityItemLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would pass through unnoticed and
    // the binding would hold null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    TextView tvSpinnerItem = (TextView) rootView;

    return new SpinnerVisibilityItemLayoutBinding((TextView) rootView, tvSpinnerItem);
  }
}
