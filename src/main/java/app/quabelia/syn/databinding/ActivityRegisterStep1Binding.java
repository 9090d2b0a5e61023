/*
 * Binds the activity_register_step1 layout, a RelativeLayout holding name, email and two password
 * EditTexts, two ImageView toggles, an agreement CheckBox and Button, a BlurView and step and
 * login widgets. Both inflate overloads funnel into bind, and bind can also wrap a tree inflated
 * elsewhere. bind resolves every view by id and passes them to the private constructor. The fields
 * are final and checked non-null before construction, so a layout missing any of the fifteen ids
 * fails inside bind rather than at first use of a field.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

import eightbitlab.com.blurview.BlurView;

/**
 * Generated class to bind UI elements from XML to Java objects and maintain lifecycle of these objects.
 */
public final class ActivityRegisterStep1Binding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out by getRoot; the other fields are its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button agreeText;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final Button btnStep2;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ImageView confirmPasswordToggle;

  @NonNull
  public final EditText emailAddress;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final LinearLayout haveAccountLayout;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final LinearLayout progresBarStep1;

  @NonNull
  public final TextView stepTextView;

  @NonNull
  public final EditText userConfirmPassword;

  @NonNull
  public final EditText userPassword;

  /**
   * Only bind calls this, after confirming that none of the fifteen views is null.
   */
  private ActivityRegisterStep1Binding(@NonNull RelativeLayout rootView,
      @NonNull Button agreeText, @NonNull BlurView blurView, @NonNull Button btnStep2,
      @NonNull CheckBox cbAgree, @NonNull ImageView confirmPasswordToggle,
      @NonNull EditText emailAddress, @NonNull EditText firstName,
      @NonNull LinearLayout haveAccountLayout, @NonNull EditText lastName,
      @NonNull TextView loginButton, @NonNull ImageView passwordToggle,
      @NonNull LinearLayout progresBarStep1, @NonNull TextView stepTextView,
      @NonNull EditText userConfirmPassword, @NonNull EditText userPassword) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.blurView = blurView;
    this.btnStep2 = btnStep2;
    this.cbAgree = cbAgree;
    this.confirmPasswordToggle = confirmPasswordToggle;
    this.emailAddress = emailAddress;
    this.firstName = firstName;
    this.haveAccountLayout = haveAccountLayout;
    this.lastName = lastName;
    this.loginButton = loginButton;
    this.passwordToggle = passwordToggle;
    this.progresBarStep1 = progresBarStep1;
    this.stepTextView = stepTextView;
    this.userConfirmPassword = userConfirmPassword;
    this.userPassword = userPassword;
  }

  /**
   * Returns the stored root, typed as RelativeLayout because bind cast it so.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ActivityRegisterStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because addView is invoked on it
   * directly.
   */
  @NonNull
  public static ActivityRegisterStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so this returns the inflated root rather than the parent;
    // attaching, if wanted, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_register_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a RelativeLayout root; any other root type passes every lookup and then fails at the
   * cast in the return.
   */
  @NonNull
  public static ActivityRegisterStep1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // On the first null lookup control leaves this block, skipping the return, with id set to that
    // view's id. For example, if emailAddress and userPassword are both absent, only emailAddress
    // is named.
    missingId: {
      id = R.id.agreeText;
      Button agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.btnStep2;
      Button btnStep2 = ViewBindings.findChildViewById(rootView, id);
      if (btnStep2 == null) {
        break missingId;
      }

      id = R.id.cbAgree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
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

      id = R.id.firstName;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.haveAccountLayout;
      LinearLayout haveAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (haveAccountLayout == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.login_button;
      // The resource id is login_button while the field is loginButton; an error message shows the
      // id form.
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordToggle;
      ImageView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.progresBarStep1;
      LinearLayout progresBarStep1 = ViewBindings.findChildViewById(rootView, id);
      if (progresBarStep1 == null) {
        break missingId;
      }

      id = R.id.stepTextView;
      TextView stepTextView = ViewBindings.findChildViewById(rootView, id);
      if (stepTextView == null) {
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

      // Reached only when all fifteen lookups found a view, so every constructor argument is
      // non-null.
      return new ActivityRegisterStep1Binding((RelativeLayout) rootView, agreeText, blurView,
          btnStep2, cbAgree, confirmPasswordToggle, emailAddress, firstName, haveAccountLayout,
          lastName, loginButton, passwordToggle, progresBarStep1, stepTextView, userConfirmPassword,
          userPassword);
    }
    // Converts the failing id into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as an unchecked NullPointerException, so bind declares no exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
