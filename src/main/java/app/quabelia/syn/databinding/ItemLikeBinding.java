/*
 * Maps the item_like layout, a LinearLayout with a profile picture, username and timestamp, onto
 * three typed fields. bind finds the three children in order and only then calls the private
 * constructor. inflate inflates the layout and also goes through bind.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;

public final class ItemLikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timestampTextView;

  @NonNull
  public final CircularProfileView userPic;

  @NonNull
  public final TextView usernameTextView;

  private ItemLikeBinding(@NonNull LinearLayout rootView, @NonNull TextView timestampTextView,
      @NonNull CircularProfileView userPic, @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.timestampTextView = timestampTextView;
    this.userPic = userPic;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root comes back detached and is inflated without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView call below attaches the root, not the inflater; a true flag with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The checks run in the order timestampTextView, userPic, usernameTextView; the first null one
    // decides which id is reported.
    missingId: {
      id = R.id.timestampTextView;
      TextView timestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timestampTextView == null) {
        break missingId;
      }

      id = R.id.userPic;
      // The result is cast to CircularProfileView on assignment, so a view of another type with
      // this id throws ClassCastException.
      CircularProfileView userPic = ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      return new ItemLikeBinding((LinearLayout) rootView, timestampTextView, userPic,
          usernameTextView);
    }
    // Reached only after a break, with id set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
