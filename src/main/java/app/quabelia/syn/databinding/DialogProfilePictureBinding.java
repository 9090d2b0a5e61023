/*
 * Inflates or wraps the dialog_profile_picture layout and exposes its one ImageView next to the
 * LinearLayout root. inflate builds the tree and delegates to bind, which performs the single
 * lookup and the root cast before constructing the binding.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class DialogProfilePictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView profilePictureImageView;

  private DialogProfilePictureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView profilePictureImageView) {
    this.rootView = rootView;
    this.profilePictureImageView = profilePictureImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It is added to afterwards only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_profile_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfilePictureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With just one required child, the block can only be left with this id, so any failure
      // message names profilePictureImageView.
      id = R.id.profilePictureImageView;
      ImageView profilePictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when the image view was
      // found.
      return new DialogProfilePictureBinding((LinearLayout) rootView, profilePictureImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
