/*
 * Gives typed access to the bottomsheet_profile_burger_menu layout: a LinearLayout root with three
 * TextViews and two separator views. inflate creates the hierarchy and passes the root to bind.
 * bind checks five ids in order and either builds the binding or throws a NullPointerException
 * naming the first missing one.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class BottomsheetProfileBurgerMenuBinding implements ViewBinding {
  /**
   * The LinearLayout root that getRoot returns, taken from the View passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView logOut;

  /**
   * Kept as plain View; bind only requires that some view with this id exists among the root's
   * children.
   */
  @NonNull
  public final View separator0;

  @NonNull
  public final View separator1;

  @NonNull
  public final TextView settingsAndPrivacy;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private BottomsheetProfileBurgerMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView logOut, @NonNull View separator0,
      @NonNull View separator1, @NonNull TextView settingsAndPrivacy) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.logOut = logOut;
    this.separator0 = separator0;
    this.separator1 = separator1;
    this.settingsAndPrivacy = settingsAndPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetProfileBurgerMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetProfileBurgerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own here; the flag below decides whether parent gets the
    // root.
    View root = inflater.inflate(R.layout.bottomsheet_profile_burger_menu, parent, false);
    // A true flag needs a non-null parent; otherwise addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetProfileBurgerMenuBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order is cancelButton, logOut, separator0, separator1, settingsAndPrivacy. The
      // first null in it ends the block, and that id is the only one reported.
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.logOut;
      TextView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.separator0;
      View separator0 = ViewBindings.findChildViewById(rootView, id);
      if (separator0 == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.settingsAndPrivacy;
      TextView settingsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (settingsAndPrivacy == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new BottomsheetProfileBurgerMenuBinding((LinearLayout) rootView, cancelButton, logOut,
          separator0, separator1, settingsAndPrivacy);
    }
    // Converts the failed int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
