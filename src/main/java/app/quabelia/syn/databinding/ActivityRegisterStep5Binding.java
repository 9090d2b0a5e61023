/*
 * Wraps the activity_register_step5 layout and exposes its root RelativeLayout and five child
 * views as final fields. The inflate overloads create the tree and pass its root to bind. bind
 * looks up each child in turn and throws at the first missing one, and it builds the binding only
 * when every lookup succeeds.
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

public final class ActivityRegisterStep5Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final LinearLayout progresBarStep1;

  @NonNull
  public final LinearLayout signupLayout;

  @NonNull
  public final TextView stepTextView;

  private ActivityRegisterStep5Binding(@NonNull RelativeLayout rootView,
      @NonNull BlurView blurView, @NonNull Button btnRegister,
      @NonNull LinearLayout progresBarStep1, @NonNull LinearLayout signupLayout,
      @NonNull TextView stepTextView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.btnRegister = btnRegister;
    this.progresBarStep1 = progresBarStep1;
    this.signupLayout = signupLayout;
    this.stepTextView = stepTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterStep5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is then called; with false,
   * parent only supplies layout parameters, because inflate is never asked to attach.
   */
  @NonNull
  public static ActivityRegisterStep5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register_step5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterStep5Binding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the first absent view. If
    // btnRegister and stepTextView are both missing, the block exits at btnRegister and the
    // message reports only btnRegister.
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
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

      id = R.id.stepTextView;
      TextView stepTextView = ViewBindings.findChildViewById(rootView, id);
      if (stepTextView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout, even when all
      // five children were found.
      return new ActivityRegisterStep5Binding((RelativeLayout) rootView, blurView, btnRegister,
          progresBarStep1, signupLayout, stepTextView);
    }
    // Reached only by a break out of missingId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
