/*
 * Binds the share-user row: a RelativeLayout root holding two image views, one of them named
 * selection, and a name text view. Both inflate overloads create the view and pass it to bind.
 * bind checks the three ids in order and returns a complete binding, or throws with the name of
 * the first missing id.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class ShareUserItemBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView selection;

  @NonNull
  public final TextView shareUserName;

  @NonNull
  public final ImageView shareUserPic;

  private ShareUserItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView selection,
      @NonNull TextView shareUserName, @NonNull ImageView shareUserPic) {
    this.rootView = rootView;
    this.selection = selection;
    this.shareUserName = shareUserName;
    this.shareUserPic = shareUserPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. With attach false, the returned view is the
    // layout root.
    View root = inflater.inflate(R.layout.share_user_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareUserItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is selection, share_user_name, share_user_pic. If selection and share_user_pic are
    // both missing, only selection is reported, because the block exits at the first null.
    missingId: {
      id = R.id.selection;
      ImageView selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.share_user_name;
      TextView shareUserName = ViewBindings.findChildViewById(rootView, id);
      if (shareUserName == null) {
        break missingId;
      }

      id = R.id.share_user_pic;
      ImageView shareUserPic = ViewBindings.findChildViewById(rootView, id);
      if (shareUserPic == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ShareUserItemBinding((RelativeLayout) rootView, selection, shareUserName,
          shareUserPic);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
