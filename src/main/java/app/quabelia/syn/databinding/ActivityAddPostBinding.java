/*
 * Binds the activity_add_post layout: bind finds its five required children by ID, in alphabetical
 * order, and builds the binding only if all are present; otherwise it throws, naming the first
 * missing ID. Both inflate methods inflate the layout and then go through bind, so every instance
 * comes from a successful bind.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class ActivityAddPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton cancelPosting;

  @NonNull
  public final EditText posting;

  @NonNull
  public final Button publishBtn;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final Spinner visibilityOptions;

  /**
   * Private, so bind is the only caller and every field is non-null once constructed.
   */
  private ActivityAddPostBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton cancelPosting, @NonNull EditText posting, @NonNull Button publishBtn,
      @NonNull LinearLayout titleLayout, @NonNull Spinner visibilityOptions) {
    this.rootView = rootView;
    this.cancelPosting = cancelPosting;
    this.posting = posting;
    this.publishBtn = publishBtn;
    this.titleLayout = titleLayout;
    this.visibilityOptions = visibilityOptions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root rather than parent;
    // attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPostBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one breaks out and its ID is reported.
    int id;
    // Example: if the layout lacks cancelPosting, the first lookup returns null and the later
    // lookups are never tried. id stays R.id.cancelPosting, and the message names that ID.
    missingId: {
      id = R.id.cancelPosting;
      ImageButton cancelPosting = ViewBindings.findChildViewById(rootView, id);
      if (cancelPosting == null) {
        break missingId;
      }

      id = R.id.posting;
      EditText posting = ViewBindings.findChildViewById(rootView, id);
      if (posting == null) {
        break missingId;
      }

      id = R.id.publishBtn;
      Button publishBtn = ViewBindings.findChildViewById(rootView, id);
      if (publishBtn == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Found under R.id.visibilityOptions, a different ID from the visibility_options used by the
      // go-live binding.
      id = R.id.visibilityOptions;
      Spinner visibilityOptions = ViewBindings.findChildViewById(rootView, id);
      if (visibilityOptions == null) {
        break missingId;
      }

      // rootView is cast only after all five children are found; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new ActivityAddPostBinding((RelativeLayout) rootView, cancelPosting, posting,
          publishBtn, titleLayout, visibilityOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
