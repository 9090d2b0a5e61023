/*
 * Binds nine views of the activity_profile_subscription_settings layout, whose root is a
 * ConstraintLayout, to public final fields. inflate turns the layout into a view tree and passes
 * its root to bind. bind looks up each view by id in turn and builds the binding only after all
 * nine are found; the first missing id aborts with a NullPointerException that names it.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class ActivityProfileSubscriptionSettingsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the incoming view to that class; a layout with
   * another root type throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView access;

  @NonNull
  public final TextView addAmount;

  @NonNull
  public final ImageButton backArrowButton;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView number;

  /**
   * The one field whose name differs from its id: bind looks it up as R.id.profile_layout, so a
   * rename of that id in the layout has to be matched in bind rather than here.
   */
  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView subscription;

  @NonNull
  public final EditText syn;

  /**
   * Private, so only bind creates instances. The argument order must match bind's call, since the
   * four TextView parameters (access, addAmount, number and subscription) could be swapped without
   * any compile error.
   */
  private ActivityProfileSubscriptionSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView access, @NonNull TextView addAmount, @NonNull ImageButton backArrowButton,
      @NonNull ListView listView, @NonNull TextView number, @NonNull LinearLayout profileLayout,
      @NonNull Button saveButton, @NonNull TextView subscription, @NonNull EditText syn) {
    this.rootView = rootView;
    this.access = access;
    this.addAmount = addAmount;
    this.backArrowButton = backArrowButton;
    this.listView = listView;
    this.number = number;
    this.profileLayout = profileLayout;
    this.saveButton = saveButton;
    this.subscription = subscription;
    this.syn = syn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileSubscriptionSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileSubscriptionSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that fitting layout params are built; attaching happens through
    // the addView call below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profile_subscription_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileSubscriptionSettingsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to that view's id. Lookups follow the
    // alphabetical order of the field names, so if listView and syn were both absent, the message
    // would name listView.
    missingId: {
      id = R.id.access;
      TextView access = ViewBindings.findChildViewById(rootView, id);
      if (access == null) {
        break missingId;
      }

      id = R.id.addAmount;
      TextView addAmount = ViewBindings.findChildViewById(rootView, id);
      if (addAmount == null) {
        break missingId;
      }

      id = R.id.backArrowButton;
      ImageButton backArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (backArrowButton == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.subscription;
      TextView subscription = ViewBindings.findChildViewById(rootView, id);
      if (subscription == null) {
        break missingId;
      }

      id = R.id.syn;
      EditText syn = ViewBindings.findChildViewById(rootView, id);
      if (syn == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups pass, so a wrong root type is reported as a
      // ClassCastException, not as a missing view.
      return new ActivityProfileSubscriptionSettingsBinding((ConstraintLayout) rootView, access,
          addAmount, backArrowButton, listView, number, profileLayout, saveButton, subscription,
          syn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
