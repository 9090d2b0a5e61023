/*
 * Binds the bottomsheet_profile_proceed layout, exposing two TextViews, a LinearLayout and two
 * Buttons under a RelativeLayout root. inflate creates the tree and passes the root to bind. bind
 * finds each id in a fixed order, building the binding only if all five are present and throwing
 * with the first missing id's name otherwise.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class BottomsheetProfileProceedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field and its id are both spelled ConfirmText, starting with a capital letter, and callers
   * must use that exact name.
   */
  @NonNull
  public final TextView ConfirmText;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView text;

  private BottomsheetProfileProceedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ConfirmText, @NonNull LinearLayout buttonLayout,
      @NonNull Button cancelButton, @NonNull Button confirm, @NonNull TextView text) {
    this.rootView = rootView;
    this.ConfirmText = ConfirmText;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.confirm = confirm;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetProfileProceedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetProfileProceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; the explicit addView below keeps the returned root
    // equal to the layout's own root in both cases.
    View root = inflater.inflate(R.layout.bottomsheet_profile_proceed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetProfileProceedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.ConfirmText;
      // ConfirmText is checked first, so its absence is reported ahead of any other missing view.
      TextView ConfirmText = ViewBindings.findChildViewById(rootView, id);
      if (ConfirmText == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      // cancelButton is cast to Button here. A TextView-only view carrying this id in this layout
      // throws ClassCastException rather than the missing-view message.
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.text;
      // The last lookup; success here means all five required views exist beneath the root.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The RelativeLayout cast is the final requirement: a different root type fails here even
      // after every child was found.
      return new BottomsheetProfileProceedBinding((RelativeLayout) rootView, ConfirmText,
          buttonLayout, cancelButton, confirm, text);
    }
    // id holds the value assigned just before the failing lookup, so the name refers to the view
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
