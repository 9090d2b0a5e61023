/*
 * Inflates or wraps the dialog_profile_delete_post layout and holds typed references to its two
 * buttons and two text views, so callers use fields instead of lookups. Both inflate overloads end
 * in bind, which is the only path to the private constructor, so an instance exists only when
 * every child was found.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class DialogProfileDeletePostBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout whose root is another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeletePost;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView txtDelete;

  private DialogProfileDeletePostBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeletePost, @NonNull Button buttonCancel,
      @NonNull TextView dialogMessage, @NonNull TextView txtDelete) {
    this.rootView = rootView;
    this.btnDeletePost = btnDeletePost;
    this.buttonCancel = buttonCancel;
    this.dialogMessage = dialogMessage;
    this.txtDelete = txtDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileDeletePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileDeletePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params. Attaching there would make the
    // inflater return the parent, so attachment is done below and bind always gets the layout's
    // own root.
    View root = inflater.inflate(R.layout.dialog_profile_delete_post, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileDeletePostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so with both buttons absent the exception names btnDeletePost,
      // the first one checked.
      id = R.id.btnDeletePost;
      Button btnDeletePost = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePost == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.txtDelete;
      TextView txtDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDelete == null) {
        break missingId;
      }

      return new DialogProfileDeletePostBinding((LinearLayout) rootView, btnDeletePost,
          buttonCancel, dialogMessage, txtDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
