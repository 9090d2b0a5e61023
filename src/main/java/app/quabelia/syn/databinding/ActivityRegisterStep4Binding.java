/*
 * Holds typed references to the views of the activity_register_step4 layout, so callers read
 * fields instead of repeating ID lookups. Both inflate overloads build the view tree and pass its
 * root to bind, and bind can also wrap a tree inflated elsewhere. bind looks up the seventeen
 * child views in a fixed order and stops at the first absent one, throwing with that view's
 * resource name. Only when all are found does it construct the binding, whose fields are then
 * final and non-null.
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

import eightbitlab.com.blurview.BlurView;

/**
 * Implements ViewBinding so generic code can get the top view through getRoot; because the
 * constructor is private, instances come only from bind.
 */
public final class ActivityRegisterStep4Binding implements ViewBinding {
  /**
   * The view bind received, held as a RelativeLayout; getRoot returns it, and every other field is
   * a view found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final Button btnStep5;

  @NonNull
  public final TextView communicationSubtitle;

  @NonNull
  public final TextView communicationTitle;

  @NonNull
  public final TextView contentSubtitle;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout haveAccountLayout;

  @NonNull
  public final TextView interactivitySubtitle;

  @NonNull
  public final TextView interactivityTitle;

  /**
   * Typed as TextView and filled from the login_button ID, so search for R.id.login_button, not
   * loginButton, when tracing it in the layout.
   */
  @NonNull
  public final TextView loginButton;

  @NonNull
  public final LinearLayout progresBarStep1;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final LinearLayout signupLayout;

  @NonNull
  public final TextView stepTextView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout visibilitySettings;

  private ActivityRegisterStep4Binding(@NonNull RelativeLayout rootView,
      @NonNull BlurView blurView, @NonNull Button btnStep5,
      @NonNull TextView communicationSubtitle, @NonNull TextView communicationTitle,
      @NonNull TextView contentSubtitle, @NonNull TextView contentTitle,
      @NonNull TextView description, @NonNull LinearLayout haveAccountLayout,
      @NonNull TextView interactivitySubtitle, @NonNull TextView interactivityTitle,
      @NonNull TextView loginButton, @NonNull LinearLayout progresBarStep1,
      @NonNull TextView shareTitle, @NonNull LinearLayout signupLayout,
      @NonNull TextView stepTextView, @NonNull TextView subtitle,
      @NonNull LinearLayout visibilitySettings) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.btnStep5 = btnStep5;
    this.communicationSubtitle = communicationSubtitle;
    this.communicationTitle = communicationTitle;
    this.contentSubtitle = contentSubtitle;
    this.contentTitle = contentTitle;
    this.description = description;
    this.haveAccountLayout = haveAccountLayout;
    this.interactivitySubtitle = interactivitySubtitle;
    this.interactivityTitle = interactivityTitle;
    this.loginButton = loginButton;
    this.progresBarStep1 = progresBarStep1;
    this.shareTitle = shareTitle;
    this.signupLayout = signupLayout;
    this.stepTextView = stepTextView;
    this.subtitle = subtitle;
    this.visibilitySettings = visibilitySettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the returned root
   * belongs to no view group.
   */
  @NonNull
  public static ActivityRegisterStep4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because the method then calls
   * parent.addView.
   */
  @NonNull
  public static ActivityRegisterStep4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent, while parent still supplies the root's layout parameters; attaching is done
    // afterwards by addView.
    View root = inflater.inflate(R.layout.activity_register_step4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout with every listed ID beneath it, each view of the type its
   * variable expects. A missing view gives a NullPointerException naming it; a view of the wrong
   * type, or a root that is not a RelativeLayout, gives a ClassCastException.
   */
  @NonNull
  public static ActivityRegisterStep4Binding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view.
    // For example, if both description and subtitle are absent, the search stops at description
    // and only that name is reported.
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.btnStep5;
      Button btnStep5 = ViewBindings.findChildViewById(rootView, id);
      if (btnStep5 == null) {
        break missingId;
      }

      id = R.id.communicationSubtitle;
      TextView communicationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (communicationSubtitle == null) {
        break missingId;
      }

      id = R.id.communicationTitle;
      TextView communicationTitle = ViewBindings.findChildViewById(rootView, id);
      if (communicationTitle == null) {
        break missingId;
      }

      id = R.id.contentSubtitle;
      TextView contentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (contentSubtitle == null) {
        break missingId;
      }

      id = R.id.contentTitle;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.haveAccountLayout;
      LinearLayout haveAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (haveAccountLayout == null) {
        break missingId;
      }

      id = R.id.interactivitySubtitle;
      TextView interactivitySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (interactivitySubtitle == null) {
        break missingId;
      }

      id = R.id.interactivityTitle;
      TextView interactivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (interactivityTitle == null) {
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

      id = R.id.shareTitle;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.signupLayout;
      LinearLayout signupLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLayout == null) {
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

      id = R.id.visibilitySettings;
      LinearLayout visibilitySettings = ViewBindings.findChildViewById(rootView, id);
      if (visibilitySettings == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded.
      return new ActivityRegisterStep4Binding((RelativeLayout) rootView, blurView, btnStep5,
          communicationSubtitle, communicationTitle, contentSubtitle, contentTitle, description,
          haveAccountLayout, interactivitySubtitle, interactivityTitle, loginButton,
          progresBarStep1, shareTitle, signupLayout, stepTextView, subtitle, visibilitySettings);
    }
    // Runs only after a break; getResourceName turns the numeric id back into its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
