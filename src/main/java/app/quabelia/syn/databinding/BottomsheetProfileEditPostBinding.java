/*
 * Binds the bottomsheet_profile_edit_post layout: a LinearLayout container, two buttons, an
 * EditText and a TextView, each exposed as a public final field. inflate creates the tree
 * detached, adds it to parent only when asked, then hands it to bind. bind resolves the five ids
 * in field order and builds the binding only once all of them are found; otherwise it throws.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class BottomsheetProfileEditPostBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirm;

  @NonNull
  public final EditText editDescription;

  @NonNull
  public final TextView tags;

  private BottomsheetProfileEditPostBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull Button cancelButton, @NonNull Button confirm,
      @NonNull EditText editDescription, @NonNull TextView tags) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.confirm = confirm;
    this.editDescription = editDescription;
    this.tags = tags;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetProfileEditPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetProfileEditPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView gives the same result as
    // attaching directly, but bind always receives the layout's own root. Attaching directly would
    // instead return the parent for a non-null parent. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.bottomsheet_profile_edit_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetProfileEditPostBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.buttonLayout;
      // findChildViewById is generic, so this assignment casts the found view. A view with this id
      // that is not a LinearLayout throws ClassCastException instead of being reported as missing.
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.editDescription;
      EditText editDescription = ViewBindings.findChildViewById(rootView, id);
      if (editDescription == null) {
        break missingId;
      }

      // tags is checked last, so a layout missing both editDescription and tags reports only
      // editDescription.
      id = R.id.tags;
      TextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, which is what makes the @NonNull
      // fields hold.
      return new BottomsheetProfileEditPostBinding((RelativeLayout) rootView, buttonLayout,
          cancelButton, confirm, editDescription, tags);
    }
    // Turns the integer id left by the failed lookup into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
