/*
 * Binds the activity_register_step2 layout, whose RelativeLayout root holds a BlurView, a Button,
 * a CountryCodePicker with a carrier number EditText, text fields for city, country, date of birth
 * and user name, a gender RadioGroup with three RadioButtons, and step and login widgets. Both
 * inflate overloads route through bind, which resolves the sixteen views by id and passes them to
 * the private constructor. A layout missing any of them makes bind throw before an instance
 * exists, so holders of a binding can use every field without null checks.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

import com.hbb20.CountryCodePicker;

import eightbitlab.com.blurview.BlurView;

/**
 * Generated class to bind UI elements from XML to Java objects and maintain lifecycle of these objects.
 */
public final class ActivityRegisterStep2Binding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind casts it to RelativeLayout before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final Button btnStep3;

  /**
   * A picker from the com.hbb20 library, bound like any other view by id.
   */
  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final EditText city;

  @NonNull
  public final EditText country;

  @NonNull
  public final EditText dob;

  @NonNull
  public final EditText editTextCarrierNumber;

  /**
   * The group and its three RadioButtons are looked up separately, so each one must carry its own
   * id in the layout.
   */
  @NonNull
  public final RadioGroup genderRG;

  @NonNull
  public final LinearLayout haveAccountLayout;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final LinearLayout progresBarStep1;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioButton rbNone;

  @NonNull
  public final TextView stepTextView;

  @NonNull
  public final EditText userName;

  /**
   * Private, so instances come only from bind, which has already null-checked all sixteen views.
   */
  private ActivityRegisterStep2Binding(@NonNull RelativeLayout rootView,
      @NonNull BlurView blurView, @NonNull Button btnStep3, @NonNull CountryCodePicker ccp,
      @NonNull EditText city, @NonNull EditText country, @NonNull EditText dob,
      @NonNull EditText editTextCarrierNumber, @NonNull RadioGroup genderRG,
      @NonNull LinearLayout haveAccountLayout, @NonNull TextView loginButton,
      @NonNull LinearLayout progresBarStep1, @NonNull RadioButton rbFemale,
      @NonNull RadioButton rbMale, @NonNull RadioButton rbNone, @NonNull TextView stepTextView,
      @NonNull EditText userName) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.btnStep3 = btnStep3;
    this.ccp = ccp;
    this.city = city;
    this.country = country;
    this.dob = dob;
    this.editTextCarrierNumber = editTextCarrierNumber;
    this.genderRG = genderRG;
    this.haveAccountLayout = haveAccountLayout;
    this.loginButton = loginButton;
    this.progresBarStep1 = progresBarStep1;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rbNone = rbNone;
    this.stepTextView = stepTextView;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the full inflate with no parent, so the root is neither attached nor given parent layout
   * parameters.
   */
  @NonNull
  public static ActivityRegisterStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false, since a true flag leads to
   * parent.addView.
   */
  @NonNull
  public static ActivityRegisterStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root instead of the parent; the root is attached
    // on the next lines only if requested.
    View root = inflater.inflate(R.layout.activity_register_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; any other type passes the lookups but fails at the cast in
   * the return with ClassCastException.
   */
  @NonNull
  public static ActivityRegisterStep2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this block, bypassing the return, so the error code below runs
    // with id holding that view's id. If ccp and dob are both absent, the message names only ccp,
    // as it is checked first.
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.btnStep3;
      Button btnStep3 = ViewBindings.findChildViewById(rootView, id);
      if (btnStep3 == null) {
        break missingId;
      }

      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.country;
      EditText country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.dob;
      EditText dob = ViewBindings.findChildViewById(rootView, id);
      if (dob == null) {
        break missingId;
      }

      // The resource id is editText_carrierNumber while the field is editTextCarrierNumber; an
      // error message shows the id form.
      id = R.id.editText_carrierNumber;
      EditText editTextCarrierNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextCarrierNumber == null) {
        break missingId;
      }

      id = R.id.genderRG;
      RadioGroup genderRG = ViewBindings.findChildViewById(rootView, id);
      if (genderRG == null) {
        break missingId;
      }

      id = R.id.haveAccountLayout;
      LinearLayout haveAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (haveAccountLayout == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.progresBarStep1;
      LinearLayout progresBarStep1 = ViewBindings.findChildViewById(rootView, id);
      if (progresBarStep1 == null) {
        break missingId;
      }

      id = R.id.rbFemale;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rbMale;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rbNone;
      RadioButton rbNone = ViewBindings.findChildViewById(rootView, id);
      if (rbNone == null) {
        break missingId;
      }

      id = R.id.stepTextView;
      TextView stepTextView = ViewBindings.findChildViewById(rootView, id);
      if (stepTextView == null) {
        break missingId;
      }

      id = R.id.userName;
      EditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed, matching the NonNull marks on the fields.
      return new ActivityRegisterStep2Binding((RelativeLayout) rootView, blurView, btnStep3, ccp,
          city, country, dob, editTextCarrierNumber, genderRG, haveAccountLayout, loginButton,
          progresBarStep1, rbFemale, rbMale, rbNone, stepTextView, userName);
    }
    // getResourceName maps the numeric id to its package:type/entry name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as an unchecked NullPointerException, so bind declares no exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
