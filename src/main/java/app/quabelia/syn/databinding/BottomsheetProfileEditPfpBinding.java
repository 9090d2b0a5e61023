/*
 * Wraps the bottomsheet_profile_edit_pfp layout so that its three child views can be reached as
 * typed, non-null fields. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required id below that root, casts the root to RelativeLayout and only then
 * calls the private constructor, so no instance exists unless every view was found.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class BottomsheetProfileEditPfpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView chooseFromLibrary;

  @NonNull
  public final View separator0;

  private BottomsheetProfileEditPfpBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView chooseFromLibrary,
      @NonNull View separator0) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.chooseFromLibrary = chooseFromLibrary;
    this.separator0 = separator0;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetProfileEditPfpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetProfileEditPfpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed, but the tree is always inflated detached, so the root's layout
    // parameters come from parent without the root being added yet. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottomsheet_profile_edit_pfp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetProfileEditPfpBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets a failed lookup jump past the return while id still holds the id that
    // failed. If both cancelButton and separator0 are absent, only cancelButton is reported.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.chooseFromLibrary;
      TextView chooseFromLibrary = ViewBindings.findChildViewById(rootView, id);
      if (chooseFromLibrary == null) {
        break missingId;
      }

      id = R.id.separator0;
      View separator0 = ViewBindings.findChildViewById(rootView, id);
      if (separator0 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new BottomsheetProfileEditPfpBinding((RelativeLayout) rootView, cancelButton,
          chooseFromLibrary, separator0);
    }
    // getResourceName gives the full name in package:type/entry form, so the message names the
    // missing entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
