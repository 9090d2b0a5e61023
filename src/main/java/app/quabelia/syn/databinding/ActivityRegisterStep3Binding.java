/*
 * Binds the activity_register_step3 layout. It needs the same ids that the profile-tags binding
 * checks: five ChipGroups with their TextView labels, a subtitle, signupLayout and btnStep4. It
 * also needs haveAccountLayout, login_button, progresBarStep1 and stepTextView. Both inflate
 * overloads end in bind, which looks up the seventeen views by id, stops at the first one not
 * found and otherwise builds the instance through the private constructor. Every field is final
 * and non-null, so a binding exists only for a complete tree.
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

import com.google.android.material.chip.ChipGroup;

/**
 * Generated class to bind UI elements from XML to Java objects and maintain lifecycle of these objects.
 */
public final class ActivityRegisterStep3Binding implements ViewBinding {
  /**
   * Root returned by getRoot; set once from the view handed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Shares its id with the button in the profile-tags binding, so the same name appears in both
   * classes.
   */
  @NonNull
  public final Button btnStep4;

  @NonNull
  public final ChipGroup cgEducation;

  @NonNull
  public final ChipGroup cgEntertainment;

  @NonNull
  public final ChipGroup cgMoney;

  @NonNull
  public final ChipGroup cgSports;

  @NonNull
  public final ChipGroup cgTechnology;

  @NonNull
  public final TextView educationTV;

  @NonNull
  public final TextView entertainmentTV;

  @NonNull
  public final LinearLayout haveAccountLayout;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView money;

  @NonNull
  public final LinearLayout progresBarStep1;

  @NonNull
  public final LinearLayout signupLayout;

  @NonNull
  public final TextView sportsTV;

  @NonNull
  public final TextView stepTextView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView technology;

  /**
   * Private, so every instance passes through bind's null checks on all seventeen views first.
   */
  private ActivityRegisterStep3Binding(@NonNull RelativeLayout rootView, @NonNull Button btnStep4,
      @NonNull ChipGroup cgEducation, @NonNull ChipGroup cgEntertainment,
      @NonNull ChipGroup cgMoney, @NonNull ChipGroup cgSports, @NonNull ChipGroup cgTechnology,
      @NonNull TextView educationTV, @NonNull TextView entertainmentTV,
      @NonNull LinearLayout haveAccountLayout, @NonNull TextView loginButton,
      @NonNull TextView money, @NonNull LinearLayout progresBarStep1,
      @NonNull LinearLayout signupLayout, @NonNull TextView sportsTV,
      @NonNull TextView stepTextView, @NonNull TextView subtitle, @NonNull TextView technology) {
    this.rootView = rootView;
    this.btnStep4 = btnStep4;
    this.cgEducation = cgEducation;
    this.cgEntertainment = cgEntertainment;
    this.cgMoney = cgMoney;
    this.cgSports = cgSports;
    this.cgTechnology = cgTechnology;
    this.educationTV = educationTV;
    this.entertainmentTV = entertainmentTV;
    this.haveAccountLayout = haveAccountLayout;
    this.loginButton = loginButton;
    this.money = money;
    this.progresBarStep1 = progresBarStep1;
    this.signupLayout = signupLayout;
    this.sportsTV = sportsTV;
    this.stepTextView = stepTextView;
    this.subtitle = subtitle;
    this.technology = technology;
  }

  /**
   * Returns the stored root; its RelativeLayout type comes from the cast in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the root detached.
   */
  @NonNull
  public static ActivityRegisterStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is then called on it.
   */
  @NonNull
  public static ActivityRegisterStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root rather than the parent; the
    // optional attach follows on the next lines.
    View root = inflater.inflate(R.layout.activity_register_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a tree inflated elsewhere, but its root must be a RelativeLayout or the cast in the
   * return throws ClassCastException.
   */
  @NonNull
  public static ActivityRegisterStep3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A null lookup jumps past the return to the error code, with id holding the id that failed.
    // Checks run top to bottom, so if cg_sports and stepTextView are both missing, only cg_sports
    // is reported.
    missingId: {
      id = R.id.btnStep4;
      Button btnStep4 = ViewBindings.findChildViewById(rootView, id);
      if (btnStep4 == null) {
        break missingId;
      }

      id = R.id.cg_education;
      ChipGroup cgEducation = ViewBindings.findChildViewById(rootView, id);
      if (cgEducation == null) {
        break missingId;
      }

      id = R.id.cg_entertainment;
      ChipGroup cgEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (cgEntertainment == null) {
        break missingId;
      }

      id = R.id.cg_money;
      ChipGroup cgMoney = ViewBindings.findChildViewById(rootView, id);
      if (cgMoney == null) {
        break missingId;
      }

      id = R.id.cg_sports;
      ChipGroup cgSports = ViewBindings.findChildViewById(rootView, id);
      if (cgSports == null) {
        break missingId;
      }

      id = R.id.cg_technology;
      ChipGroup cgTechnology = ViewBindings.findChildViewById(rootView, id);
      if (cgTechnology == null) {
        break missingId;
      }

      id = R.id.educationTV;
      TextView educationTV = ViewBindings.findChildViewById(rootView, id);
      if (educationTV == null) {
        break missingId;
      }

      id = R.id.entertainmentTV;
      TextView entertainmentTV = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentTV == null) {
        break missingId;
      }

      id = R.id.haveAccountLayout;
      LinearLayout haveAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (haveAccountLayout == null) {
        break missingId;
      }

      // The resource id is login_button while the field is loginButton; an error message shows the
      // id form.
      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.progresBarStep1;
      LinearLayout progresBarStep1 = ViewBindings.findChildViewById(rootView, id);
      if (progresBarStep1 == null) {
        break missingId;
      }

      id = R.id.signupLayout;
      LinearLayout signupLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLayout == null) {
        break missingId;
      }

      id = R.id.sportsTV;
      TextView sportsTV = ViewBindings.findChildViewById(rootView, id);
      if (sportsTV == null) {
        break missingId;
      }

      id = R.id.stepTextView;
      TextView stepTextView = ViewBindings.findChildViewById(rootView, id);
      if (stepTextView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.technology;
      TextView technology = ViewBindings.findChildViewById(rootView, id);
      if (technology == null) {
        break missingId;
      }

      // Runs only when all seventeen lookups found their views, so no constructor argument is
      // null.
      return new ActivityRegisterStep3Binding((RelativeLayout) rootView, btnStep4, cgEducation,
          cgEntertainment, cgMoney, cgSports, cgTechnology, educationTV, entertainmentTV,
          haveAccountLayout, loginButton, money, progresBarStep1, signupLayout, sportsTV,
          stepTextView, subtitle, technology);
    }
    // Turns the failing numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException signals the missing view, so bind declares no exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
