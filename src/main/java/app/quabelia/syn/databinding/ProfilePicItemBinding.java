/*
 * Binds the profile-picture item, whose root is a CardView holding a CheckBox and an ImageView.
 * Both inflate overloads create the view and hand it to bind. bind builds the object only when
 * both children are found, and otherwise throws, naming the missing id.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class ProfilePicItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox currentCheckbox;

  @NonNull
  public final ImageView profilePic;

  private ProfilePicItemBinding(@NonNull CardView rootView, @NonNull CheckBox currentCheckbox,
      @NonNull ImageView profilePic) {
    this.rootView = rootView;
    this.currentCheckbox = currentCheckbox;
    this.profilePic = profilePic;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, so the returned view is the CardView root itself.
    View root = inflater.inflate(R.layout.profile_pic_item, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePicItemBinding bind(@NonNull View rootView) {
    int id;
    // With only two lookups, a failure names current_checkbox if the checkbox is absent; otherwise
    // it names profile_pic.
    missingId: {
      id = R.id.current_checkbox;
      CheckBox currentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (currentCheckbox == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      ImageView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a CardView.
      return new ProfilePicItemBinding((CardView) rootView, currentCheckbox, profilePic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
