/*
 * Binds the dialog_profile_pay_per_view_post layout: an EditText, three buttons, two text views
 * and a SwitchCompat, all resolved once by bind and held as final fields. inflate creates the view
 * tree and hands its root to bind, and bind can also wrap a tree inflated elsewhere. Each field
 * stays non-null for the life of the instance, because construction fails before any field is set
 * if one child is missing.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class DialogProfilePayPerViewPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amount;

  @NonNull
  public final Button btnDeletePost;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final TextView payPerViewTxt;

  /**
   * The lookup's generic result is cast to the AppCompat SwitchCompat, so a view of another class
   * under switch1 fails in bind with a ClassCastException.
   */
  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final TextView txtPayPerViewOn;

  private DialogProfilePayPerViewPostBinding(@NonNull LinearLayout rootView,
      @NonNull EditText amount, @NonNull Button btnDeletePost, @NonNull Button buttonCancel,
      @NonNull Button buttonSave, @NonNull TextView payPerViewTxt, @NonNull SwitchCompat switch1,
      @NonNull TextView txtPayPerViewOn) {
    this.rootView = rootView;
    this.amount = amount;
    this.btnDeletePost = btnDeletePost;
    this.buttonCancel = buttonCancel;
    this.buttonSave = buttonSave;
    this.payPerViewTxt = payPerViewTxt;
    this.switch1 = switch1;
    this.txtPayPerViewOn = txtPayPerViewOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfilePayPerViewPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfilePayPerViewPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the returned root the layout's own, since
    // attaching during inflation would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_profile_pay_per_view_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfilePayPerViewPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // amount is checked first. If it is missing, no other view is looked up and the error names
      // amount.
      id = R.id.amount;
      EditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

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

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.payPerViewTxt;
      TextView payPerViewTxt = ViewBindings.findChildViewById(rootView, id);
      if (payPerViewTxt == null) {
        break missingId;
      }

      id = R.id.switch1;
      SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.txtPayPerViewOn;
      TextView txtPayPerViewOn = ViewBindings.findChildViewById(rootView, id);
      if (txtPayPerViewOn == null) {
        break missingId;
      }

      return new DialogProfilePayPerViewPostBinding((LinearLayout) rootView, amount, btnDeletePost,
          buttonCancel, buttonSave, payPerViewTxt, switch1, txtPayPerViewOn);
    }
    // For a missing switch1, id still holds R.id.switch1 here, and getResourceName turns it into
    // the full package:id/switch1 name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
