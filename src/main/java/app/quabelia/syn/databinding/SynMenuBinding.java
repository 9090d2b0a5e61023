/*
 * Wraps the syn_menu layout, whose root is a SynMenu view, so getRoot and circularMenu return the
 * same object. inflate creates the view and hands it to bind, which checks for null and casts
 * without searching for children.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.SynMenu;

public final class SynMenuBinding implements ViewBinding {
  @NonNull
  private final SynMenu rootView;

  @NonNull
  public final SynMenu circularMenu;

  private SynMenuBinding(@NonNull SynMenu rootView, @NonNull SynMenu circularMenu) {
    this.rootView = rootView;
    this.circularMenu = circularMenu;
  }

  @Override
  @NonNull
  public SynMenu getRoot() {
    return rootView;
  }

  @NonNull
  public static SynMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SynMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters here; the view is added to it below just when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.syn_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SynMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    SynMenu circularMenu = (SynMenu) rootView;

    return new SynMenuBinding((SynMenu) rootView, circularMenu);
  }
}
