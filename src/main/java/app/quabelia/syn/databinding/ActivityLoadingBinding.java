/*
 * Builds and holds typed references to the views of the activity_loading layout. Either inflate
 * overload inflates the layout and hands its root to bind. bind looks up each required child by id
 * in a fixed order and stops at the first one it cannot find, throwing with that id's resource
 * name. When every child is found, it wraps the root, cast to RelativeLayout, and the children in
 * a new instance. After that the binding only holds the references and exposes the root through
 * getRoot.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

import eightbitlab.com.blurview.BlurView;

/**
 * Holds the views of activity_loading: the three animated squares, the blur panel, the spinner
 * row and the login/signup buttons. All are non-null, because bind throws on the first missing id.
 */
public final class ActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout pbar;

  @NonNull
  public final Button signupButton;

  @NonNull
  public final View square1;

  @NonNull
  public final View square2;

  @NonNull
  public final View square3;

  private ActivityLoadingBinding(@NonNull RelativeLayout rootView, @NonNull BlurView blurView,
      @NonNull LinearLayout btnLayout, @NonNull Button loginButton, @NonNull LinearLayout pbar,
      @NonNull Button signupButton, @NonNull View square1, @NonNull View square2,
      @NonNull View square3) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.btnLayout = btnLayout;
    this.loginButton = loginButton;
    this.pbar = pbar;
    this.signupButton = signupButton;
    this.square1 = square1;
    this.square2 = square2;
    this.square3 = square3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added by hand below, so the parent
    // still supplies layout params while the caller's flag decides attaching. When attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it holds the id that was not found,
    // which the code after the block turns into a resource name.
    int id;
    // Each failed lookup leaves this labeled block early; only a pass where every lookup succeeds
    // reaches the return inside it.
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.pbar;
      LinearLayout pbar = ViewBindings.findChildViewById(rootView, id);
      if (pbar == null) {
        break missingId;
      }

      id = R.id.signup_button;
      Button signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.square1;
      View square1 = ViewBindings.findChildViewById(rootView, id);
      if (square1 == null) {
        break missingId;
      }

      id = R.id.square2;
      View square2 = ViewBindings.findChildViewById(rootView, id);
      if (square2 == null) {
        break missingId;
      }

      id = R.id.square3;
      View square3 = ViewBindings.findChildViewById(rootView, id);
      if (square3 == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityLoadingBinding((RelativeLayout) rootView, blurView, btnLayout,
          loginButton, pbar, signupButton, square1, square2, square3);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
