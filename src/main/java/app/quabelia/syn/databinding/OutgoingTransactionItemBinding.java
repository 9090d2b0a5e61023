/*
 * Binds the outgoing-transaction row, whose root is a RelativeLayout, to three container layouts
 * and four text views. Both inflate overloads create the view and pass it to bind, and bind can
 * also be called on an existing view. Lookups run in a fixed order, and the first absent id aborts
 * with an exception that names it, so a partly built binding never exists.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class OutgoingTransactionItemBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final TextView tvOutgoingAmount;

  @NonNull
  public final TextView tvOutgoingComment;

  @NonNull
  public final TextView tvOutgoingDate;

  @NonNull
  public final TextView tvOutgoingWallet;

  /**
   * Reached only from bind, after all seven children have resolved to non-null views.
   */
  private OutgoingTransactionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressLayout, @NonNull LinearLayout amountLayout,
      @NonNull LinearLayout commentLayout, @NonNull TextView tvOutgoingAmount,
      @NonNull TextView tvOutgoingComment, @NonNull TextView tvOutgoingDate,
      @NonNull TextView tvOutgoingWallet) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.amountLayout = amountLayout;
    this.commentLayout = commentLayout;
    this.tvOutgoingAmount = tvOutgoingAmount;
    this.tvOutgoingComment = tvOutgoingComment;
    this.tvOutgoingDate = tvOutgoingDate;
    this.tvOutgoingWallet = tvOutgoingWallet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutgoingTransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the caller in charge of where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutgoingTransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attach is false so inflate returns the layout
    // root itself, which bind requires.
    View root = inflater.inflate(R.layout.outgoing_transaction_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutgoingTransactionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that it names the missing view after a break. Checking stops
    // at the first null. If commentLayout is missing, tvOutgoingAmount and the later views are
    // never looked up.
    missingId: {
      id = R.id.addressLayout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.amountLayout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.tvOutgoingAmount;
      TextView tvOutgoingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOutgoingAmount == null) {
        break missingId;
      }

      id = R.id.tvOutgoingComment;
      TextView tvOutgoingComment = ViewBindings.findChildViewById(rootView, id);
      if (tvOutgoingComment == null) {
        break missingId;
      }

      id = R.id.tvOutgoingDate;
      TextView tvOutgoingDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOutgoingDate == null) {
        break missingId;
      }

      id = R.id.tvOutgoingWallet;
      TextView tvOutgoingWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvOutgoingWallet == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is anything but a RelativeLayout.
      return new OutgoingTransactionItemBinding((RelativeLayout) rootView, addressLayout,
          amountLayout, commentLayout, tvOutgoingAmount, tvOutgoingComment, tvOutgoingDate,
          tvOutgoingWallet);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
