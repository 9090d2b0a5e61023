/*
 * Binds the activity_reset_password layout: a RelativeLayout root plus eight child views held as
 * final fields, among them three EditText fields and three image views. inflate creates the tree
 * and hands it to bind. bind looks up each ID in a fixed order and stops at the first missing
 * view, throwing a NullPointerException that names it; otherwise it constructs the binding.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

import eightbitlab.com.blurview.BlurView;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final ImageView confirmPasswordToggle;

  @NonNull
  public final EditText emailAddress;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final EditText userConfirmPassword;

  @NonNull
  public final EditText userPassword;

  /**
   * Private and reached only from bind after every lookup returned a non-null view, so no field is
   * ever null.
   */
  private ActivityResetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull BlurView blurView, @NonNull Button btnReset,
      @NonNull ImageView confirmPasswordToggle, @NonNull EditText emailAddress,
      @NonNull ImageView imageView, @NonNull ImageView passwordToggle,
      @NonNull EditText userConfirmPassword, @NonNull EditText userPassword) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.btnReset = btnReset;
    this.confirmPasswordToggle = confirmPasswordToggle;
    this.emailAddress = emailAddress;
    this.imageView = imageView;
    this.passwordToggle = passwordToggle;
    this.userConfirmPassword = userConfirmPassword;
    this.userPassword = userPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): nothing is attached, and no parent supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so inflate returns the layout
    // root itself; when attaching, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup keeps it pointing at the view that failed. If, say,
    // emailAddress and userPassword are both missing, the break happens at emailAddress and only
    // that name appears in the message.
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.confirmPasswordToggle;
      ImageView confirmPasswordToggle = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordToggle == null) {
        break missingId;
      }

      id = R.id.emailAddress;
      EditText emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      // The field imageView is filled from the image_view ID.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.passwordToggle;
      ImageView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.userConfirmPassword;
      EditText userConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (userConfirmPassword == null) {
        break missingId;
      }

      id = R.id.userPassword;
      EditText userPassword = ViewBindings.findChildViewById(rootView, id);
      if (userPassword == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout; this is checked only after
      // all lookups have passed.
      return new ActivityResetPasswordBinding((RelativeLayout) rootView, blurView, btnReset,
          confirmPasswordToggle, emailAddress, imageView, passwordToggle, userConfirmPassword,
          userPassword);
    }
    // Only reached through a break, when id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
